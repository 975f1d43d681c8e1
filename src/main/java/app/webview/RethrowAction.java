package app.webview;

import java.io.Serializable;

public final class RethrowAction extends j4.j_2 implements Serializable {
    @Override
    public final Object apply_2(Object obj) {
        // The content view, shown again after full screen, takes the focus back.
        return scala.runtime.BoxesRunTime.boxToBoolean(((android.view.View) obj).requestFocus());
    }

    /**
     * Always rethrows its argument unchanged. It never returns normally.
     */
    public final boolean rethrowError(scala.runtime.Nothing$ signal) {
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
