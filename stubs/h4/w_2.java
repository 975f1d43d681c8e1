// Stand-in for scala.math.Ordering (minified h4.w_2): a real scala.math.Ordering; subclasses give compare.
package h4;

import scala.Function1;
import scala.math.Ordering;
import scala.math.Ordering$class;

@SuppressWarnings("unchecked")
public abstract class w_2<T> implements Ordering<T> {

    @Override
    public scala.Some<Object> tryCompare(T x, T y) {
        return Ordering$class.tryCompare(this, x, y);
    }

    @Override
    public boolean lteq(T x, T y) {
        return Ordering$class.lteq(this, x, y);
    }

    @Override
    public boolean gteq(T x, T y) {
        return Ordering$class.gteq(this, x, y);
    }

    @Override
    public boolean lt(T x, T y) {
        return Ordering$class.lt(this, x, y);
    }

    @Override
    public boolean gt(T x, T y) {
        return Ordering$class.gt(this, x, y);
    }

    @Override
    public boolean equiv(T x, T y) {
        return Ordering$class.equiv(this, x, y);
    }

    @Override
    public T max(T x, T y) {
        return (T) Ordering$class.max(this, x, y);
    }

    @Override
    public T min(T x, T y) {
        return (T) Ordering$class.min(this, x, y);
    }

    @Override
    public Ordering<T> reverse() {
        return Ordering$class.reverse(this);
    }

    @Override
    public <U> Ordering<U> on(Function1<U, T> f) {
        return Ordering$class.on(this, f);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Ordering.Ops mkOrderingOps(T lhs) {
        return Ordering$class.mkOrderingOps(this, lhs);
    }

    /** Stand-in for scala.math.Ordering$Boolean$: false before true. */
    public static final class a_2 extends w_2<Object> {
        public static final a_2 MODULE$ = new a_2();

        private a_2() {
        }

        @Override
        public int compare(Object x, Object y) {
            // A null argument throws NullPointerException at this cast in this stub, unlike
            // Scala's Ordering.Boolean, whose erased compare unboxes null as false.
            return scala.math.Ordering.Boolean$.MODULE$.compare((boolean) x, (boolean) y);
        }
    }

    /** Stand-in for scala.math.Ordering$Int$. */
    public static final class e_2 extends w_2<Object> {
        public static final e_2 MODULE$ = new e_2();

        private e_2() {
        }

        @Override
        public int compare(Object x, Object y) {
            // A null argument throws NullPointerException at this cast in this stub, unlike
            // Scala's Ordering.Int, whose erased compare unboxes null as 0.
            return scala.math.Ordering.Int$.MODULE$.compare((int) x, (int) y);
        }
    }

    /** Stand-in for scala.math.Ordering$ (the companion): by. */
    public static final class Companion_2 {
        public static final Companion_2 MODULE$ = new Companion_2();

        private Companion_2() {
        }

        // by: compares the keys f gives, by ord
        public <T, S> w_2<T> a(Function1<T, S> f, Ordering<S> ord) {
            return new w_2<T>() {
                @Override
                public int compare(T x, T y) {
                    return ord.compare(f.apply(x), f.apply(y));
                }
            };
        }
    }
}
