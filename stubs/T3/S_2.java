// Stands in for scala.collection.IndexedSeq$ (minified T3.S_2); a is apply, g is canBuildFrom.
package T3;

import scala.collection.generic.CanBuildFrom;

public final class S_2 extends V3.t_2 {
    public static final S_2 MODULE$ = new S_2();

    private S_2() {
    }

    public <F, B> CanBuildFrom<F, B, U_2<B>> g() {
        return WrappedSeq.canBuildFrom();
    }
}
