// Stand-in for scala.Predef$ArrowAssoc$ (invented name core.PairOps): pair is key -> value.
package core;

public final class PairOps {

    public static final PairOps MODULE$ = new PairOps();

    private PairOps() {
    }

    public <A, B> Pair2<A, B> pair(A key, B value) {
        return new Pair2<A, B>(key, value);
    }
}
