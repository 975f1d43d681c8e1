/*
 * The default dismiss action of FullScreenDialogFragment, which does nothing. apply and runNoOp
 * both end in the empty apply$mcV$sp, and apply returns BoxedUnit.UNIT.
 */
package app.webview;

import java.io.Serializable;

public final class NoOpAction extends j4.c_2 implements Serializable {
    public NoOpAction() {
    }

    @Override
    public void apply$mcV$sp() {
    }

    public final void runNoOp() {
        apply$mcV$sp();
    }

    @Override
    public final Object apply() {
        runNoOp();
        return scala.runtime.BoxedUnit.UNIT;
    }
}
