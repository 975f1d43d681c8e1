// Stand-in for scala.collection.mutable.StringBuilder (invented name mutable.LogBuilder); StringBuilder is final, so this hands on to one.
package mutable;

import scala.collection.mutable.StringBuilder;

public final class LogBuilder {

    private final StringBuilder sb = new StringBuilder();

    public LogBuilder append(Object x) {
        sb.append(x);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
