/*
 * Detail screen that adds cast support to DetailActivity: menu creation and preparation go to
 * CastButtonDetectors, and setContentView goes to DetailsMixinHelper, which inflates the
 * miniControllerStub after the layout. The long-named methods are bridges. They give those helpers
 * the stored CastMenuController and this class's superclass menu and layout handling, which
 * another class cannot reach through super. The instance initializer hands this activity to both
 * helpers during construction, before onCreate.
 */
package jp.co.ixnerex.toaster.castplayer;

import app.cast2.CastMenuController;
import app.castmenu.CastButtonDetector;
import app.castmenu.CastButtonDetectors;

import android.view.Menu;

import androidx.annotation.Keep;

import jp.co.ixnerex.cencplayerlib.offline.DetailActivity;

@Keep
public class CastDetailActivity
		extends DetailActivity
		implements CastButtonDetector, CastStubHelper.DetailsMixin {
	{
		DetailsMixinHelper.initMixin(this);
		CastButtonDetectors.init(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return CastButtonDetectors.onCreateOptionsMenu(this, menu);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return CastButtonDetectors.onPrepareOptionsMenu(this, menu);
	}
	@Override
	public void setContentView(int layoutResId) {
		// The helper sets the layout through the superclass bridge, because calling setContentView
		// on this instance would recurse back here.
		DetailsMixinHelper.setContentViewWithStub(this, layoutResId);
	}

	@Override
	public void jp$co$ixnerex$toaster$castplayer$CastButtonDetector$_setter_$jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro_$eq(CastMenuController castIntro) {
		this.castIntro = castIntro;
	}
	@Override
	public CastMenuController jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro() {
		return castIntro;
	}
	@Override
	public boolean jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public void jp$co$ixnerex$toaster$castplayer$CastStubLayout$MiniController$DetailsActivityMixin$$super$setContentView(int layoutResId) {
		super.setContentView(layoutResId);
	}

	private CastMenuController castIntro;

}
