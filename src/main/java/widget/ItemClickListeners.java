/*
 * Adapts a Scala two-argument function to an AdapterView item-click listener.
 */
package widget;

import android.view.View;
import android.widget.AdapterView;

import scala.Function2;
import scala.runtime.BoxesRunTime;

public final class ItemClickListeners {
    public static final ItemClickListeners MODULE$ = new ItemClickListeners();

    private ItemClickListeners() {
    }

    /**
     * A click listener that calls the function with the list and the clicked position.
     */
    public AdapterView.OnItemClickListener fromFunction(final Function2<Object, Object, ?> function) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is boxed because Function2 takes objects; the clicked view and row
                // id are not passed on, and the function's result is dropped.
                function.apply(parent, BoxesRunTime.boxToInteger(position));
            }
        };
    }
}
