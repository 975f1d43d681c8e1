// Stand-in for scala.collection.immutable.StringOps (invented name immutable.StringView); StringOps is final, so this hands on to one.
package immutable;

import scala.Function1;
import scala.collection.immutable.StringOps;

public final class StringView {

    private final StringOps ops;

    public StringView(String s) {
        this.ops = new StringOps(s);
    }

    public boolean exists(Function1<Object, Object> p) {
        return ops.exists(p);
    }

    // takeRight: the last n chars, as a String
    public Object takeLast(int n) {
        return ops.takeRight(n);
    }
}
