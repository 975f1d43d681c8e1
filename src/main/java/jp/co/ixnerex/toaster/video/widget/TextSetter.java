/*
 * Sets the bound TextBinder's text on a TextView; the text is read from the binder each time it
 * runs, not stored in the setter.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.TextView;

import java.io.Serializable;

public final class TextSetter extends j4.j_2 implements Serializable {
    private final TextBinder binder;

    public TextSetter(TextBinder textBinder) {
        this.binder = textBinder;
    }

    @Override
    public final Object apply_2(Object o) {
        applyText((TextView) o);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void applyText(TextView textContainer) {
        textContainer.setText(this.binder.text);
    }
}
