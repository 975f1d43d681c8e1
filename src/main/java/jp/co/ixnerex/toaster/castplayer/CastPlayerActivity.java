/*
 * Player activity that plays through a CastPlayerFragment and attaches a CastButtonController to
 * its views after the parent's onCreate.
 */
package jp.co.ixnerex.toaster.castplayer;

import app.cast2.CastButtonController;
import app.cast2.CastPlayerFragment;

import android.os.Bundle;
import android.view.KeyEvent;

import jp.co.ixnerex.cenclib.ExtendPlayerActivity;

/**
 * CastPlayerActivityクラス。
 */
public class CastPlayerActivity extends ExtendPlayerActivity {

	/**
	 * Built at construction with findViewById as a method reference, so a view is looked up only
	 * when the controller calls it.
	 */
	private final CastButtonController viewLocator = new CastButtonController(this::findViewById);

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public CastPlayerFragment createPlayerFragment() {
		return new CastPlayerFragment();
	}

	@Override
	protected String getCurrentTitle() {
		// Yields null while currentItem is null instead of asking the parent for a title.
		String result = null;

		if (this.currentItem != null) {
			result = super.getCurrentTitle();
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		viewLocator.attach(getApplicationContext(), this);
		viewLocator.castStateHelper.setup(this);
	}
}
