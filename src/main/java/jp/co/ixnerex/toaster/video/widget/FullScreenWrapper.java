/*
 * Wraps a content view in a transparent, full-size FrameLayout. Below API 35 it limits AT_MOST
 * measurement to the cooperator view's size minus the system bars. onMeasure finds the cooperator
 * through SystemUiCompatKt, and computeInsets picks which bars to subtract based on the
 * cooperator's and this view's system UI flags. clampMeasureSpec then lowers only the specs that
 * are too large. Bar heights come from the theme's actionBarSize and the platform
 * status_bar_height dimension.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.MediaController;

import app.fullscreen.FullScreenHelper;

class FullScreenWrapper extends FrameLayout {
    private final MediaController controller;

    FullScreenWrapper(Context context, MediaController controller) {
        super(context);
        this.controller = controller;
    }

    static FrameLayout wrap(Context context, View content, MediaController controller) {
        FullScreenWrapper wrapper = new FullScreenWrapper(context, controller);
        wrapper.addView(content);
        wrapper.setBackgroundColor(0);
        // -1 is MATCH_PARENT for both width and height.
        wrapper.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return wrapper;
    }

    private View findCooperatorView() {
        FullScreenHelper coop = SystemUiCompatKt.findSystemUiCooperator(this.controller);
        return coop == null ? null : coop.getView();
    }

    // Width and height taken up by the system bars around the cooperator view.
    private Point computeInsets(View cooperator) {
        // When bit 1024 is clear on the cooperator, only the action bar height is subtracted, and
        // from the height alone.
        if ((cooperator.getSystemUiVisibility() & 1024) == 0) {
            return new Point(0, getActionBarHeight());
        }
        // This test reads the wrapper's own flags: with bit 512 set, the height shrinks by action
        // bar plus status bar and the width by nothing.
        if ((getSystemUiVisibility() & 512) != 0) {
            return new Point(0, getTopInsetHeight());
        }
        // Otherwise opposite stable insets are summed. E.g. left 0, right 126, top 63 plus action
        // bar 168, and bottom 0 give Point(126, 231).
        Rect stable = resolveInsetRect(cooperator);
        return new Point(stable.left + stable.right, stable.top + stable.bottom);
    }

    private Rect resolveInsetRect(View cooperator) {
        Rect stable = getStableInsetRect(cooperator);
        // With no root window insets, falls back to a top-only rect of getTopInsetHeight.
        return stable != null ? stable : new Rect(0, getTopInsetHeight(), 0, 0);
    }

    @TargetApi(23)
    private Rect getStableInsetRect(View cooperator) {
        WindowInsets insets;
        if (cooperator == null || (insets = cooperator.getRootWindowInsets()) == null) {
            return null;
        }
        return new Rect(insets.getStableInsetLeft(), insets.getStableInsetTop() + getActionBarHeight(), insets.getStableInsetRight(), insets.getStableInsetBottom());
    }

    int getActionBarHeight() {
        int[] attr = { android.R.attr.actionBarSize };
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attr);
        // Converted to whole pixels by truncation; 0 when the theme lacks the attribute.
        int v = (int) array.getDimension(0, 0.0f);
        array.recycle();
        return v;
    }

    int getTopInsetHeight() {
        int actionBarHeight = getActionBarHeight();
        int statusBarHeight = getStatusBarHeight();
        // E.g. action bar 168 and status bar 63 give 231; with no status bar dimension, 168 * 3 /
        // 2 = 252.
        return statusBarHeight > 0 ? actionBarHeight + statusBarHeight : (actionBarHeight * 3) / 2;
    }

    int getStatusBarHeight() {
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    private int clampMeasureSpec(int spec, int maxSize) {
        int mode = View.MeasureSpec.getMode(spec);
        int size = View.MeasureSpec.getSize(spec);
        // Mode 0 is UNSPECIFIED and is left alone, as is any size within maxSize; a negative
        // maxSize clamps to 0 and keeps the mode.
        if (mode != 0 && size > maxSize) {
            int clamped = Math.max(0, maxSize);
            return View.MeasureSpec.makeMeasureSpec(clamped, mode);
        }
        return spec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Below API 35, keep an AT_MOST measurement inside the area left free by the system bars.
        if (SystemUiCompatKt.isPreApi35()) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            View cooperator = findCooperatorView();
            if (heightMode == Integer.MIN_VALUE && cooperator != null) {
                Point insets = computeInsets(cooperator);
                // E.g. an AT_MOST 1920 height spec with cooperator height 1920 and insets.y 231
                // becomes AT_MOST 1689.
                widthMeasureSpec = clampMeasureSpec(widthMeasureSpec, cooperator.getWidth() - insets.x);
                heightMeasureSpec = clampMeasureSpec(heightMeasureSpec, cooperator.getHeight() - insets.y);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
