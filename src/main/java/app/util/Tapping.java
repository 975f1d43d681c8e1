package app.util;

import scala.Function1;

/**
 * Runs a side effect on a value and hands the same value back.
 */
public final class Tapping {
    public static final Tapping MODULE$ = new Tapping();

    private Tapping() {
    }

    public <A> A tap(A value, Function1<? super A, ?> action) {
        action.apply(value);
        return value;
    }
}
