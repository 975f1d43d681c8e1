/*
 * Immutable record of a view id plus the names of a button field and a listener field, which
 * ButtonMappings uses to find a button in a layout and wire it to members looked up by those
 * names. It has value equality and Scala Product members that expose the three values in the order
 * id, button name, listener name.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.i0_2;
import S3.r0_2;

import scala.collection.Iterator;

import java.io.Serializable;

public final class ButtonMapping implements r0_2, Serializable {
    public ButtonMapping(int id, String buttonName, String listenerName) {
        this.id = id;
        this.buttonName = buttonName;
        this.listenerName = listenerName;
        i0_2.a(this);
    }

    private final int id;
    private final String buttonName;

    public String getButtonName() {
        return buttonName;
    }

    public String getListenerName() {
        return listenerName;
    }

    private final String listenerName;

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ButtonMapping)) {
            return false;
        }
        ButtonMapping t = (ButtonMapping) that;
        // Two mappings are equal when the ids match and each name is equal or both are null; e.g.
        // (R.id.pause, "mPauseButton", null) equals any other mapping holding those same three
        // values.
        return getId() == t.getId()
                && (getButtonName() == null ? t.getButtonName() == null : getButtonName().equals(t.getButtonName()))
                && (getListenerName() == null ? t.getListenerName() == null : getListenerName().equals(t.getListenerName()));
    }

    @Override
    public int hashCode() {
        return j4.J_2.d(j4.J_2.g(j4.J_2.g(j4.J_2.g(-889275714, getId()), j4.J_2.a(getButtonName())), j4.J_2.a(getListenerName())), 3);
    }

    public int getId() {
        return id;
    }

    @Override
    public int productArity() {
        return 3;
    }

    @Override
    public Object productElement(int n) {
        switch (n) {
            case 0:
                return scala.runtime.BoxesRunTime.boxToInteger(getId());
            case 1:
                return getButtonName();
            case 2:
                return getListenerName();
            default:
                // Any index outside 0 to 2 throws, with the index as the message;
                // productElement(3) throws IndexOutOfBoundsException("3").
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return j4.I_2.MODULE$.i(this);
    }

    @Override
    public String productPrefix() {
        return "ButtonMapping";
    }

    @Override
    public String toString() {
        return j4.I_2.MODULE$.b(this);
    }
}
