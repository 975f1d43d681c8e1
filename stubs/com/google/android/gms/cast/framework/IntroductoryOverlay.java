// Stand-in for the Cast framework's IntroductoryOverlay (Google Play services, not served): a full-window
// overlay over the activity that names the cast button with a title; a tap dismisses it. A single-time
// overlay is shown once per installation.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IntroductoryOverlay {
    private static final String PREFS = "cast_stand_in";
    private static final String SHOWN_KEY = "introductory_overlay_shown";

    private final Activity activity;
    private final String title;
    private final boolean singleTime;
    private final OnOverlayDismissedListener dismissedListener;
    private View overlayView;

    private IntroductoryOverlay(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.singleTime = builder.singleTime;
        this.dismissedListener = builder.dismissedListener;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, 0);
        if (overlayView != null || activity.isFinishing() || singleTime && prefs.getBoolean(SHOWN_KEY, false)) {
            return;
        }
        if (singleTime) {
            prefs.edit().putBoolean(SHOWN_KEY, true).apply();
        }
        TextView text = new TextView(activity);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xCC1565C0);
        overlay.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlay.setOnClickListener(v -> {
            remove();
            if (dismissedListener != null) {
                dismissedListener.onOverlayDismissed();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayView = overlay;
    }

    public void remove() {
        if (overlayView != null && overlayView.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = null;
    }

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private boolean singleTime;
        private OnOverlayDismissedListener dismissedListener;

        /**
         * The menu item is ignored. The SDK's overlay points at the cast button behind the item,
         * while this one only covers the whole window with the title.
         */
        public Builder(Activity activity, MenuItem menuItem) {
            this.activity = activity;
        }

        /**
         * The button is ignored as well, just as the menu item is in the other constructor.
         */
        public Builder(Activity activity, View castButton) {
            this.activity = activity;
        }

        public Builder setTitleText(int stringResId) {
            this.title = activity.getString(stringResId);
            return this;
        }

        public Builder setSingleTime() {
            this.singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.dismissedListener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(this);
        }
    }
}
