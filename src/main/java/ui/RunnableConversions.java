/*
 * Adapts a Scala Function0 to a Runnable; run calls apply and drops the result.
 */
package ui;

public final class RunnableConversions {
    public static final RunnableConversions MODULE$ = new RunnableConversions();

    private RunnableConversions() {
    }

    public Runnable toRunnable(scala.Function0<?> body) {
        return body::apply;
    }
}
