/*
 * Navigation drawer screen with the same cast wiring as CastDetailActivity, but using
 * DrawerMixinHelper and the drawer's stub id. Unlike the detail screen, its two menu bridges do
 * not call the superclass. They call NavigationMenus, so the base menu comes from there rather
 * than from NavigationDrawerActivity.
 */
package jp.co.ixnerex.toaster.castplayer;

import app.cast2.CastMenuController;
import app.castmenu.CastButtonDetector;
import app.castmenu.CastButtonDetectors;
import app.drawer.NavigationDrawerActivity;
import app.navigation.NavigationMenus;

import android.view.Menu;

import androidx.annotation.Keep;

@Keep
public class CastDrawerActivity
	extends NavigationDrawerActivity
	implements CastButtonDetector, CastStubHelper.DrawerMixin {
	{
		DrawerMixinHelper.initMixin(this);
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
		DrawerMixinHelper.setContentViewWithStub(this, layoutResId);
	}

	@Override
	public void jp$co$ixnerex$toaster$castplayer$CastButtonDetector$_setter_$jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro_$eq(CastMenuController castIntro) {
		this.castIntro = castIntro;
	}
	@Override
	public CastMenuController jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro() {
		return castIntro;
	}
	/**
	 * Inflates the base menu through NavigationMenus instead of NavigationDrawerActivity's own
	 * onCreateOptionsMenu.
	 */
	@Override
	public boolean jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onCreateOptionsMenu(Menu menu) {
		return NavigationMenus.inflateOptionsMenu(this, menu);
	}
	@Override
	public boolean jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onPrepareOptionsMenu(Menu menu) {
		return NavigationMenus.prepareOptionsMenu(this, menu);
	}
	@Override
	public void jp$co$ixnerex$toaster$castplayer$CastStubLayout$MiniController$DrawerActivityMixin$$super$setContentView(int layoutResId) {
		super.setContentView(layoutResId);
	}

	/**
	 * Holds the controller passed to the bridge setter; null until that runs.
	 */
	private CastMenuController castIntro;

}
