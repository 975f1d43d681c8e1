/*
 * Configures a resolved ActionBar for a player host. It registers the menu-visibility listener
 * that keeps the controller shown while a menu is open and enables the Up button, which
 * PlayerActivityHelper.onOptionsItemSelected turns into finish().
 */
package app.drm.video;

import android.app.ActionBar;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class ActionBarSetup extends j_2 implements Serializable {
    private final ActionBarPlayerActivity controller;

    public final void configure(final ActionBar actionBar) {
        actionBar.addOnMenuVisibilityListener(PlayerActivityHelper.visibilityListener(controller));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final Object apply_2(final Object v1) {
        configure((ActionBar) v1);
        return BoxedUnit.UNIT;
    }

    public ActionBarSetup(final ActionBarPlayerActivity controller) {
        this.controller = controller;
    }
}
