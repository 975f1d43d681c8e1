package app.util;

import scala.Function1;

public final class Tapping {
    public static final Tapping MODULE$ = new Tapping();

    private Tapping() {
    }

    /**
     * Runs the function on the value, then returns the value itself.
     */
    public <A> A tap(A value, Function1<? super A, ?> function) {
        function.apply(value);
        return value;
    }
}
