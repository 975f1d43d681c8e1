/*
 * Writes a time string into one thumbnail bar container: it finds the thumbnailTime TextView
 * inside the group and hands it to a TextSetter, which reads this binder's text field.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;

import res.ViewIds;
import views.Views;

public final class TextBinder extends j4.j_2 implements Serializable {
    public final String text;

    public TextBinder(ControlBarView controlBar, String text) {
        this.text = text;
    }

    @Override
    public final Object apply_2(Object o) {
        applyTextToGroup((ViewGroup) o);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void applyTextToGroup(ViewGroup it) {
        Views.MODULE$.of(it).find(ViewIds.thumbnailTime, i4.k_2.MODULE$.p(TextView.class)).foreach(new TextSetter(this));
    }
}
