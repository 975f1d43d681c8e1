/*
 * MediaController that pairs itself with a lazily built FullScreenHelper and a lazily built
 * FitsSystemWindowsController. hide, setAnchorView and full-screen changes are forwarded to the
 * helper. On attach, the fitter is applied to the helper's view with the current full-screen flag
 * before the normal attach runs. The default helper reports the controller's own isShowing and
 * shows the controller when the UI becomes visible.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.MediaFakeController;

import app.fullscreen.FullScreenHelper;
import app.fullscreen.FullScreenModeSetter;

/**
 * システムUI管理を取り入れた MediaController です。
 */
@SuppressWarnings("MismatchedReadAndWriteOfArray")
public class SystemUiAwareMediaController extends MediaFakeController implements FullScreenModeSetter {

    /**
     * Neither field has an initializer, so a value created by a getter called from an override
     * during super's constructor is kept after super returns.
     */
    private jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController contentViewFitter;
    private FullScreenHelper systemUiCooperator;

    public SystemUiAwareMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemUiAwareMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public SystemUiAwareMediaController(Context context) {
        super(context);
    }

    protected jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController getContentViewFitter() {
        if (contentViewFitter == null) {
            contentViewFitter = new jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController(this);
        }
        return contentViewFitter;
    }

    public FullScreenHelper getSystemUiCooperator() {
        if (systemUiCooperator == null) {
            systemUiCooperator = new DefaultSystemUiCooperator();
        }
        return systemUiCooperator;
    }

    @Override
    public void hide() {
        super.hide();
        getSystemUiCooperator().hide();
    }

    public boolean isFullScreenMode() {
        // Full-screen state lives only in the helper: setFullScreenMode writes it there, and this
        // reads it back through isFullScreenMode2.
        return getSystemUiCooperator().isFullScreenMode2();
    }

    @Override
    protected void onAttachedToWindow() {
        // The fitter is applied before super.onAttachedToWindow, with the full-screen flag as read
        // at attach time.
        getContentViewFitter().apply(getSystemUiCooperator().getView(), isFullScreenMode());
        super.onAttachedToWindow();
    }

    @Override
    public void setAnchorView(View view) {
        // The helper receives the anchor before MediaController's own setAnchorView runs.
        getSystemUiCooperator().attachView(view);
        super.setAnchorView(view);
    }

    @SuppressWarnings("NestedConditional")
    @Override
    public void setFullScreenMode(boolean isFullScreen) {
        getSystemUiCooperator().setFullScreenMode(isFullScreen);
    }

    @SuppressWarnings("InnerClassTooDeeplyNested")
    private class DefaultSystemUiCooperator extends FullScreenHelper {

        final MediaController mediaController;
        final SystemUiAwareMediaController outerWidget;

        DefaultSystemUiCooperator() {
            super(true);
            outerWidget = SystemUiAwareMediaController.this;
            mediaController = SystemUiAwareMediaController.this;
        }

        @Override
        protected boolean isUiVisibleByDefault() {
            return mediaController.isShowing();
        }

        @Override
        protected void onUiVisible() {
            mediaController.show();
        }
    }
}
