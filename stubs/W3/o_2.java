// Stands in for scala.collection.immutable.IndexedSeq$ (minified W3.o_2); g is canBuildFrom.
package W3;

import scala.collection.generic.CanBuildFrom;

public final class o_2 {
    public static final o_2 MODULE$ = new o_2();

    private o_2() {
    }

    public <F, B> CanBuildFrom<F, B, q_2<B>> g() {
        return T3.WrappedSeq.canBuildFrom();
    }
}
