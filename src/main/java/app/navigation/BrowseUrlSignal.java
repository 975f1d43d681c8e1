/*
 * Immutable message carrying one URL string, exposed through Scala's Product methods as the single
 * element at index 0. Two instances are equal when their URLs are equal by String.equals or are
 * both null, and the other side's canEqual agrees.
 */
package app.navigation;

import S3.i0_2;
import scala.Product;

import scala.collection.Iterator;

import j4.I_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public class BrowseUrlSignal implements Product, Serializable {
    private final String url;

    public BrowseUrlSignal(String str) {
        this.url = str;
        i0_2.a(this);
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean canEqual(Object obj) {
        return obj instanceof BrowseUrlSignal;
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public String productPrefix() {
        return "BrowseUrlSignal";
    }

    @Override
    public Iterator<Object> productIterator() {
        return I_2.MODULE$.i(this);
    }

    @Override
    public Object productElement(int n) {
        // productArity is 1, so only index 0 returns the URL; index 1 throws
        // IndexOutOfBoundsException with the message "1".
        if (n == 0) {
            return getUrl();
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
            if (obj instanceof BrowseUrlSignal) {
                String url = getUrl();
                String url2 = ((BrowseUrlSignal) obj).getUrl();
                // url.equals is called only when url is non-null; otherwise equality holds only if
                // url2 is null as well.
                if (url != null) {
                    if (url.equals(url2)) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    if (url2 == null) {
                        z = true;
                    } else {
                        z = false;
                    }
                }
                // Consulting the other object's canEqual keeps equals symmetric if a subclass
                // restricts which types it matches.
                if (z && ((BrowseUrlSignal) obj).canEqual(this)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
