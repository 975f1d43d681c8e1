// Stands in for scala.collection.mutable.StringBuilder (minified X3.P0_2); hands on to the real one. p3 is append(Any).
package X3;

import scala.collection.mutable.StringBuilder;

public final class P0_2 {
    private final StringBuilder sb = new StringBuilder();

    public P0_2 p3(Object x) {
        sb.append(x);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
