/*
 * Static helper for detail activities: it sets the layout through the superclass bridge, then
 * finds the AppResourceIds miniControllerStub and inflates it.
 */
package jp.co.ixnerex.toaster.castplayer;

import common.AppResourceIds;

import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

public abstract class DetailsMixinHelper {
	public static void initMixin(CastStubHelper.DetailsMixin instance) {
	}
	public static void setContentViewWithStub(CastStubHelper.DetailsMixin instance, int layoutResId) {
		instance.jp$co$ixnerex$toaster$castplayer$CastStubLayout$MiniController$DetailsActivityMixin$$super$setContentView(layoutResId);
		// The instance must also be an AppCompatActivity, and the lookup only works once the
		// layout is set.
		CastStubHelper.MODULE$.inflateStub((ViewStub) ((AppCompatActivity) instance).findViewById(AppResourceIds.Ids.miniControllerStub));
	}
}
