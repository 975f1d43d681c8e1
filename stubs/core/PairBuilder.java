// Stand-in for scala.Predef$ArrowAssoc$ (invented name core.PairBuilder): pair is key -> value.
package core;

public final class PairBuilder {

    public static final PairBuilder MODULE$ = new PairBuilder();

    private PairBuilder() {
    }

    public <A, B> Pair<A, B> pair(A key, B value) {
        return new Pair<A, B>(key, value);
    }
}
