package app.concurrent;

import scala.Function0;

/**
 * Turns a () => Unit function into a Runnable, for Handler.post and the like.
 */
public final class RunnableAdapter {
    public static final RunnableAdapter MODULE$ = new RunnableAdapter();

    private RunnableAdapter() {
    }

    public Runnable wrap(final Function0<?> body) {
        return new Runnable() {
            @Override
            public void run() {
                body.apply();
            }
        };
    }
}
