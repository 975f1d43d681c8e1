/*
 * Shared instance reached through MODULE$ that inflates a view stub via ActionFactory, plus the
 * two bridge interfaces the mixin helpers call.
 */
package jp.co.ixnerex.toaster.castplayer;

import android.view.ViewStub;

import app.core2.ActionFactory;

public class CastStubHelper {
	public static CastStubHelper MODULE$ = null;

	static {
		new CastStubHelper();
	}

	public CastStubHelper() {
		MODULE$ = this;
	}

	public void inflateStub(ViewStub stub) {
		ActionFactory.createDefault()
				.createAlternate()
				.inflate(stub);
	}

	public interface DetailsMixin {
		void jp$co$ixnerex$toaster$castplayer$CastStubLayout$MiniController$DetailsActivityMixin$$super$setContentView(int layoutResId);
	}
	public interface DrawerMixin {
		void jp$co$ixnerex$toaster$castplayer$CastStubLayout$MiniController$DrawerActivityMixin$$super$setContentView(int layoutResId);
	}
}
