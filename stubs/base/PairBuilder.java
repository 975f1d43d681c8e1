// Stand-in for scala.Predef$ArrowAssoc$ (invented name base.PairBuilder): pair is key -> value.
package base;

public final class PairBuilder {

    public static final PairBuilder MODULE$ = new PairBuilder();

    private PairBuilder() {
    }

    public <A, B> Pair2<A, B> pair(A key, B value) {
        return new Pair2<A, B>(key, value);
    }
}
