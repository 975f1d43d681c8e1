/*
 * Walks from the given view up to the child of the android content frame, turns on
 * fitsSystemWindows for it through a reflective call, sets its system UI layout flags, and
 * requests a relayout 250 ms later on the main thread.
 */
package jp.co.ixnerex.drm.android.video.detail;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import reflection.MethodInvoker;
import ui.ViewSystemUiSetter;

public class FitsSystemWindowsController {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable layoutRequest = new Runnable() {
        @Override
        public void run() {
            FitsSystemWindowsController.this.view.requestLayout();
        }
    };
    private final View view;

    private static class SystemUiFlags {
        // layout stable + layout fullscreen, plus hide-navigation layout below API 28
        static final int systemUiFlags = (Build.VERSION.SDK_INT < 28 ? 512 : 0) | 1280;
    }

    public FitsSystemWindowsController(View view) {
        this.view = view;
    }

    /**
     * Returns the ancestor whose parent has the content id, the view itself when it is the content
     * view, or null when the parent chain ends before any content view.
     */
    private static View findRootChild(View view, View lastChild) {
        if (android.R.id.content == view.getId()) {
            return lastChild;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            return findRootChild((View) parent, view);
        }
        return null;
    }

    public void apply(View panel, boolean fullScreen) {
        View root = findRootChild(this.view, this.view);
        if (root == null) {
            return;
        }
        new MethodInvoker<>(root, "setFitsSystemWindows", Boolean.TYPE).invoke(true);
        new ViewSystemUiSetter(root).setFlags(SystemUiFlags.systemUiFlags);
        // Each apply posts another request; an earlier pending one is not removed first.
        this.mainHandler.postDelayed(this.layoutRequest, 250L);
    }
}
