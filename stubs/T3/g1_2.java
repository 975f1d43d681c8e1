// Stands in for scala.collection.Seq$ (minified T3.g1_2); a is apply, g is canBuildFrom.
package T3;

import scala.collection.generic.CanBuildFrom;

public final class g1_2 extends V3.t_2 {
    public static final g1_2 MODULE$ = new g1_2();

    private g1_2() {
    }

    public <F, B> CanBuildFrom<F, B, i1_2<B>> g() {
        return WrappedSeq.canBuildFrom();
    }
}
