package app.webview;

import java.io.Serializable;

public final class RethrowFlagAction extends j4.j_2 implements Serializable {
    private final boolean flag;

    public RethrowFlagAction(boolean z) {
        this.flag = z;
    }

    @Override
    public final Object apply_2(Object v1) {
        // Shows the view when the flag is set and hides it otherwise.
        ((android.view.View) v1).setVisibility(ui.VisibilityCodes.MODULE$.of(this.flag));
        return scala.runtime.BoxedUnit.UNIT;
    }

    /**
     * Always rethrows its argument unchanged. It never returns normally.
     */
    public final void rethrowError(scala.runtime.Nothing$ signal) {
        try {
            throw signal;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
