/*
 * Returns the view given to apply_2 unchanged; ViewMapper passes each helper's view through it.
 */
package app.drm.video;

import android.view.View;

import j4.j_2;

import java.io.Serializable;

public final class ViewIdentity extends j_2<View, View> implements Serializable {
    @Override
    public final View apply_2(final View it) {
        return it;
    }

    public ViewIdentity(final ViewMapper mapper) {
    }
}
