// Stand-in for scala.Option$ (minified S3.W_2): builds the app's own options.
package S3;

public final class W_2 {

    public static final W_2 MODULE$ = new W_2();

    private W_2() {
    }

    // apply: null gives None
    @SuppressWarnings("unchecked")
    public <A> V_2<A> a(A x) {
        return x == null ? (V_2<A>) (V_2) T_2.MODULE$ : new u0_2<A>(x);
    }

    // option2Iterable
    public <A> T3.e0_2<A> b(V_2<A> xo) {
        return T3.WrappedSeq.of(xo);
    }
}
