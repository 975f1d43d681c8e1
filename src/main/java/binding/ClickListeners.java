/*
 * Adapts a Scala no-argument function into an Android click listener.
 */
package binding;

import android.view.View;

import scala.Function0;

public final class ClickListeners {
    public static final ClickListeners MODULE$ = new ClickListeners();

    private ClickListeners() {
    }

    /** A view click listener that runs the action. */
    public View.OnClickListener of(final Function0<?> action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is not passed on, and the action's result is dropped.
                action.apply();
            }
        };
    }
}
