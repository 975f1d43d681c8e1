// Stand-in for the Cast framework's NotificationOptions (Google Play services, not served): what the media
// notification shows while casting (MediaNotificationStandIn).
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptions {
    private String targetActivityClassName;
    private List<String> actions = new ArrayList<>();
    private int[] compatActionIndices = new int[0];
    private int smallIconDrawableResId;
    private long skipStepMs = 30000;

    public String getTargetActivityClassName() {
        return targetActivityClassName;
    }

    public List<String> getActions() {
        return actions;
    }

    public int[] getCompatActionIndices() {
        return compatActionIndices;
    }

    public int getSmallIconDrawableResId() {
        return smallIconDrawableResId;
    }

    public long getSkipStepMs() {
        return skipStepMs;
    }

    public static class Builder {
        private final NotificationOptions options = new NotificationOptions();

        public Builder setTargetActivityClassName(String className) {
            options.targetActivityClassName = className;
            return this;
        }

        /**
         * The indices are copied without any check here, whereas the real builder throws
         * IllegalArgumentException when there are more than three or one falls outside the actions
         * list.
         */
        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            options.actions = new ArrayList<>(actions);
            options.compatActionIndices = compatActionIndices.clone();
            return this;
        }

        public Builder setSmallIconDrawableResId(int resId) {
            options.smallIconDrawableResId = resId;
            return this;
        }

        public Builder setSkipStepMs(long skipStepMs) {
            options.skipStepMs = skipStepMs;
            return this;
        }

        public NotificationOptions build() {
            return options;
        }
    }
}
