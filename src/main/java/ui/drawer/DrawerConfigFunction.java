/*
 * Function object that forwards the Configuration captured at construction to the
 * onConfigurationChanged of the ActionBarDrawerToggle it is applied to, returning BoxedUnit.UNIT.
 */
package ui.drawer;

import android.content.res.Configuration;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class DrawerConfigFunction extends j_2 implements Serializable {

    /**
     * Kept so that the configuration given to DrawerToggleSupport.onConfigChanged is still at hand
     * when foreach applies this object.
     */
    private final Configuration newConfig;

    public DrawerConfigFunction(DrawerActivity host ,Configuration newConfig) {
        this.newConfig = newConfig;
    }

    @Override
    public final Object apply(Object o) {

        invokeOn((androidx.appcompat.app.ActionBarDrawerToggle) o);

        return BoxedUnit.UNIT;
    }

    public final void invokeOn(androidx.appcompat.app.ActionBarDrawerToggle toggle) {

        toggle.onConfigurationChanged(this.newConfig);

    }
}
