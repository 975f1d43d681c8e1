/*
 * A MediaController that keeps system UI handling in step with its own visibility. A lazily
 * created FullScreenHelper subclass reads and drives this controller's showing state, receives the
 * anchor view from setAnchorView, and is hidden whenever the controller hides. Full-screen mode is
 * stored only in that helper. When the controller is attached to a window, a lazily created
 * FitsSystemWindowsController fits the layout using the helper's view and current mode, before the
 * superclass attach runs.
 */
package jp.co.ixnerex.drm.android.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import app.fullscreen.FullScreenHelper;
import app.fullscreen.FullScreenModeSetter;
import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

/**
 * フルスクリーンで動作するMediaControllerです。
 */
public class FullScreenMediaController extends MediaController implements FullScreenModeSetter {

	private FitsSystemWindowsController contentViewFitter;

	/**
	 * Created on first use; later calls reuse the same instance.
	 */
	protected FitsSystemWindowsController getContentViewFitter() {
		if (contentViewFitter == null) {
			contentViewFitter = new FitsSystemWindowsController(this);
		}
		return contentViewFitter;
	}

	private FullScreenHelper systemUiCooperator;

	private class ControllerVisibilityCooperator extends FullScreenHelper {
		/**
		 * Holds the outer controller so the helper can query and show it.
		 */
		final MediaController controller = FullScreenMediaController.this;
		ControllerVisibilityCooperator() {
			super(true);
		}
		/**
		 * MediaControllerの表示状態を返します。
		 * @return MediaControllerの表示状態
		 */
		@Override
		protected boolean isUiVisibleByDefault() {
			// The helper treats the UI as visible by default exactly when the controller is
			// showing.
			return controller.isShowing();
		}
		/**
		 * MediaControllerを表示します。
		 */
		@Override
		protected void onUiVisible() {
			controller.show();
		}
	}

	/**
	 * One lazily created helper per controller holds all full-screen state, so callers go through
	 * this getter rather than the field.
	 */
	public FullScreenHelper getSystemUiCooperator() {
		if (systemUiCooperator == null) {
			systemUiCooperator = new ControllerVisibilityCooperator();
		}
		return systemUiCooperator;
	}

    // --- [MediaController<->FullScreenMediaController] ---

	/**
	 * MediaControllerの非表示に合わせて、システムUI連携側も非表示にします。
	 */
	@Override
	public void hide() {
		super.hide();
		// The helper is hidden after the controller, so both end up hidden together.
		getSystemUiCooperator().hide();
	}

    // --- [FullScreenMediaController->MediaController] ---

	public boolean isFullScreenMode() {
		return getSystemUiCooperator().isFullScreenMode2();
	}

    /**
     * MediaControllerの大きさ補正を行います。
     */
	@Override
    protected void onAttachedToWindow() {
		// Uses the view handed to the helper in setAnchorView and the helper's current mode, and
		// runs before the superclass attach.
		getContentViewFitter().apply(getSystemUiCooperator().getView(), isFullScreenMode());
		super.onAttachedToWindow();
    }

    /**
     * アンカーとなるViewをシステムUI連携側にも登録します。
	 * @param view アンカーとなるView
     */
	@Override
	public void setAnchorView(View view) {
		// The helper receives the anchor before MediaController does.
		getSystemUiCooperator().attachView(view);
		super.setAnchorView(view);
	}

    // --- [コンストラクタ] ---

	public FullScreenMediaController(Context context) {
		super(context);
	}

	public FullScreenMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenMediaController(Context context, boolean useFastForward) {
		super(context, useFastForward);
	}

	@Override
	public void setFullScreenMode(boolean flag) {
		// Only forwards the flag; isFullScreenMode reads it back through isFullScreenMode2.
		getSystemUiCooperator().setFullScreenMode(flag);
	}
}
