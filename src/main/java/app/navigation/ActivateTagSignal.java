/*
 * Immutable message holding one TabTarget that exposes the target through Scala's Product methods
 * as its single element. Equality compares the wrapped target by value and treats two null targets
 * as equal. It also requires the other object's canEqual to accept this one.
 */
package app.navigation;

import S3.i0_2;
import scala.Product;

import scala.collection.Iterator;

import j4.I_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

import app.deeplink.TabTarget;

public class ActivateTagSignal implements Product, Serializable {
    private final TabTarget value;

    public ActivateTagSignal(TabTarget target) {
        this.value = target;
        i0_2.a(this);
    }

    public TabTarget getValue() {
        return this.value;
    }

    @Override
    public boolean canEqual(Object obj) {
        return obj instanceof ActivateTagSignal;
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public String productPrefix() {
        return "ActivateTagSignal";
    }

    @Override
    public Iterator<Object> productIterator() {
        return I_2.MODULE$.i(this);
    }

    @Override
    public Object productElement(int n) {
        // productArity is 1, so index 0 is the only valid element; any other index, such as 1 or
        // -1, throws with that index as the message.
        if (n == 0) {
            return getValue();
        }
        throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
    }

    @Override
    public int hashCode() {
        return I_2.MODULE$.a(this);
    }

    @Override
    public String toString() {
        return I_2.MODULE$.b(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            if (obj instanceof ActivateTagSignal) {
                TabTarget value = getValue();
                TabTarget value2 = ((ActivateTagSignal) obj).getValue();
                // A null target matches only another null target, so equals never calls a method
                // on a null value.
                if (value != null) {
                    if (value.equals(value2)) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    if (value2 == null) {
                        z = true;
                    } else {
                        z = false;
                    }
                }
                // The other object's canEqual is consulted, so a subclass that narrows canEqual
                // can refuse equality from either side.
                if (z && ((ActivateTagSignal) obj).canEqual(this)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
