// Stand-in for scala.collection.immutable.StringOps (invented name sequences.StringWrapper); StringOps is final, so this hands on to one.
package sequences;

import scala.collection.immutable.StringOps;

public final class StringWrapper {

    private final StringOps ops;

    public StringWrapper(String s) {
        this.ops = new StringOps(s);
    }

    public int toInt() {
        return ops.toInt();
    }
}
