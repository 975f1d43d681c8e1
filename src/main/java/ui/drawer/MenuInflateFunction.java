/*
 * Function object that inflates a menu resource id, given as a boxed int, into the Menu captured
 * at construction, using the captured MenuInflater.
 */
package ui.drawer;

import android.view.Menu;
import android.view.MenuInflater;

import j4.h_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class MenuInflateFunction extends h_2 implements Serializable {
    private final Menu menu;
    private final MenuInflater menuInflater;

    public MenuInflateFunction(OptionsMenuActivity host, Menu menu, MenuInflater menuInflater) {
        this.menu = menu;
        this.menuInflater = menuInflater;
    }

    @Override
    public final Object apply(Object id) {
        invokeOn(BoxesRunTime.unboxToInt(id));
        return BoxedUnit.UNIT;
    }


    /**
     * Both apply and invokeOn end here, so boxed and primitive callers share one inflate call.
     */
    @Override
    public void apply$mcVI$sp(int id) {
        menuInflater.inflate(id, menu);
    }

    public final void invokeOn(int id) {
        this.apply$mcVI$sp(id);
    }

}
