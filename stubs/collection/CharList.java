// Stand-in for scala.collection.immutable.StringOps (invented name collection.CharList): a string seen as a sequence of chars; StringOps is final, so this hands on to one.
package collection;

import scala.Function1;
import scala.collection.immutable.StringOps;

public final class CharList {

    private final StringOps ops;

    public CharList(String s) {
        this.ops = new StringOps(s);
    }

    public boolean nonEmpty() {
        return ops.nonEmpty();
    }

    // a boxed Character
    public Object head() {
        return ops.head();
    }

    // the rest of the string
    public Object tail() {
        return ops.tail();
    }

    public boolean forall(Function1<Object, Object> p) {
        return ops.forall(p);
    }

    public boolean contains(Object elem) {
        return ops.contains(elem);
    }
}
