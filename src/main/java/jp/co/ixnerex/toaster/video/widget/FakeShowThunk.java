/*
 * Shows the owner's system UI cooperator when run. run, apply and apply$mcV$sp all end in that
 * call, and apply returns BoxedUnit.UNIT.
 */
package jp.co.ixnerex.toaster.video.widget;

import java.io.Serializable;

import j4.c_2;
import scala.runtime.BoxedUnit;

public final class FakeShowThunk extends c_2 implements Serializable {

    private final FakeControllerInsets owner;

    public final void run() {
        apply$mcV$sp();
    }

    @Override
    public final Object apply() {
        run();
        return BoxedUnit.UNIT;
    }

    /**
     * The owner is cast to SystemUiAwareMediaController, so any other owner type fails here with
     * ClassCastException.
     */
    @Override
    public void apply$mcV$sp() {
        ((SystemUiAwareMediaController)this.owner).getSystemUiCooperator().show();
    }

    public FakeShowThunk(FakeControllerInsets owner) {
        owner.getClass();
        this.owner = owner;
    }
}
