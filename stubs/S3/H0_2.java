// Stand-in for scala.package$ (minified S3.H0_2): the companions the code reaches through the scala package.
package S3;

public final class H0_2 {

    public static final H0_2 MODULE$ = new H0_2();

    private H0_2() {
    }

    // IndexedSeq
    public T3.S_2 a() {
        return T3.S_2.MODULE$;
    }

    // Ordering
    public h4.w_2.Companion_2 d() {
        return h4.w_2.Companion_2.MODULE$;
    }

    // Right
    public RightCompanion_2 f() {
        return RightCompanion_2.MODULE$;
    }

    /** Stand-in for scala.util.Right$: apply. */
    public static final class RightCompanion_2 {
        static final RightCompanion_2 MODULE$ = new RightCompanion_2();

        private RightCompanion_2() {
        }

        public <A, B> l4.n_2<A, B> a(B b) {
            return new l4.n_2<A, B>(b);
        }
    }
}
