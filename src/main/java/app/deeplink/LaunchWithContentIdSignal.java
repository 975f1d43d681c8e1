/*
 * Immutable Scala Product that carries one int value. Equality, hashing and the string form are
 * all defined over that single element, so two signals with the same value are equal and hash
 * alike.
 */
package app.deeplink;

import S3.i0_2;
import scala.Product;

import scala.collection.Iterator;

import java.io.Serializable;

public class LaunchWithContentIdSignal
        implements Product, Serializable {

    public LaunchWithContentIdSignal(final int value) {
        this.value = value;
        i0_2.a(this);
    }

    private final int value;

    public int getValue() {
        return value;
    }

    @Override
    public java.lang.String productPrefix() {
        return "LaunchWithContentIdSignal";
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public java.lang.Object productElement(final int n) {
        // Index 0 is the only element. Any other index throws IndexOutOfBoundsException with the
        // index as its message; for example, productElement(1) gives the message 1.
        switch (n) {
            case 0:
                return scala.runtime.BoxesRunTime.boxToInteger(getValue());
            default:
                throw new IndexOutOfBoundsException(scala.runtime.BoxesRunTime.boxToInteger(n).toString());
        }
    }

    @Override
    public Iterator<Object> productIterator() {
        return j4.I_2.MODULE$.i(this);
    }

    @Override
    public boolean canEqual(final java.lang.Object value) {
        return value instanceof LaunchWithContentIdSignal;
    }

    @Override
    public int hashCode() {
        // Combines a fixed constant with value and then with 1, which equals productArity, so the
        // hash depends only on value and stays consistent with equals.
        return j4.J_2.d(j4.J_2.g(-889275714, getValue()), 1);
    }

    @Override
    public boolean equals(final java.lang.Object x) {
        // Both the value and the other side's canEqual must agree, so a subclass that narrows
        // canEqual can refuse equality with a plain signal.
        return this == x || ((x instanceof LaunchWithContentIdSignal)
                && (getValue() == ((LaunchWithContentIdSignal) x).getValue())
                && ((LaunchWithContentIdSignal) x).canEqual(this));
    }

    @Override
    public java.lang.String toString() {
        return j4.I_2.MODULE$.b(this);
    }
}
