// Stand-in for scala.util.Either (minified l4.c_2): f_2 is Left, n_2 is Right.
package l4;

public abstract class c_2<A, B> extends scala.util.Either<A, B> {

    // right: the right projection
    public RightView_2<A, B> b() {
        return new RightView_2<A, B>(this);
    }

    /** Stand-in for scala.util.Either$RightProjection. */
    public static final class RightView_2<A, B> {
        private final c_2<A, B> e;

        RightView_2(c_2<A, B> e) {
            this.e = e;
        }

        // foreach: f runs on the right value only
        @SuppressWarnings("unchecked")
        public <U> void d(scala.Function1<B, U> f) {
            if (e instanceof n_2) {
                f.apply(((n_2<A, B>) e).d());
            }
        }
    }
}
