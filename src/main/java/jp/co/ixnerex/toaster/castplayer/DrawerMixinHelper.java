/*
 * Static helper for drawer activities: it sets the layout through the superclass bridge, then
 * finds ViewRes's miniControllerStub and inflates it.
 */
package jp.co.ixnerex.toaster.castplayer;

import app.res.ViewRes;

import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

public abstract class DrawerMixinHelper {
	public static void initMixin(CastStubHelper.DrawerMixin instance) {
	}
	public static void setContentViewWithStub(CastStubHelper.DrawerMixin instance, int layoutResId) {
		instance.jp$co$ixnerex$toaster$castplayer$CastStubLayout$MiniController$DrawerActivityMixin$$super$setContentView(layoutResId);
		// The instance must also be an AppCompatActivity, and the lookup follows the layout call.
		CastStubHelper.MODULE$.inflateStub((ViewStub) ((AppCompatActivity) instance).findViewById(ViewRes.Ids.miniControllerStub));
	}
}
