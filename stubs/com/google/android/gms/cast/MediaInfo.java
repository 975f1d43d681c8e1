// Stand-in for the Cast SDK's MediaInfo (Google Play services, not served): what is loaded onto a device.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaInfo {
    private final String contentId;
    private int streamType;
    private String contentType;
    private MediaMetadata metadata;
    private JSONObject customData;
    private long streamDuration = -1;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getContentType() {
        return contentType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    /** -1 while the length is not known. */
    public long getStreamDuration() {
        // Always -1 in this stub, because its Builder lacks the SDK's setStreamDuration.
        return streamDuration;
    }

    public static class Builder {
        private final MediaInfo info;

        /**
         * Accepts a null or empty content ID, which the Cast SDK's Builder rejects with
         * IllegalArgumentException.
         */
        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
