/*
 * Adapts a Scala Function0 to a Java Runnable, dropping the function's result.
 */
package runnable;

import scala.Function0;

public final class Runnables {
    public static final Runnables MODULE$ = new Runnables();

    private Runnables() {
    }

    /**
     * A Runnable that runs the function each time.
     */
    public Runnable fromFunction(final Function0<?> function) {
        // The function is captured here, not called; it runs again on each run call.
        return new Runnable() {
            @Override
            public void run() {
                function.apply();
            }
        };
    }
}
