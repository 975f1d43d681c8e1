/*
 * Shows the owner's system UI cooperator when run, and ContentViewInsetsMixinKt uses it before the
 * super show. run, apply and apply$mcV$sp all end in that call.
 */
package jp.co.ixnerex.toaster.video.widget;

import java.io.Serializable;

import j4.c_2;
import scala.runtime.BoxedUnit;
import jp.co.ixnerex.drm.android.video.FullScreenMediaController;

public final class ShowCooperatorThunk extends c_2 implements Serializable {
    private final MediaControllerInsets owner;

    public ShowCooperatorThunk(MediaControllerInsets owner) {
        owner.getClass();
        this.owner = owner;
    }

    public final void run() {
        apply$mcV$sp();
    }

    @Override
    public final Object apply() {
        run();
        return BoxedUnit.UNIT;
    }

    /**
     * Casts the owner to FullScreenMediaController; another owner type throws ClassCastException.
     */
    @Override
    public void apply$mcV$sp() {
        ((FullScreenMediaController)this.owner).getSystemUiCooperator().show();
    }
}
