// Stand-in for scala.Function1 (minified S3.C_2): a real scala.Function1 whose typed body is apply_2.
package S3;

import scala.runtime.BoxesRunTime;

public interface C_2<T1, R> extends scala.Function1<T1, R> {

    R apply_2(T1 v1);

    @Override
    default R apply(T1 v1) {
        return apply_2(v1);
    }

    @Override
    default <A> scala.Function1<A, R> compose(scala.Function1<A, T1> g) {
        C_2<T1, R> f = this;
        return new j4.j_2<A, R>() {
            @Override
            public R apply_2(A a) {
                return f.apply(g.apply(a));
            }
        };
    }

    @Override
    default <A> scala.Function1<T1, A> andThen(scala.Function1<R, A> g) {
        C_2<T1, R> f = this;
        return new j4.j_2<T1, A>() {
            @Override
            public A apply_2(T1 x) {
                return g.apply(f.apply(x));
            }
        };
    }

    // The specialised forms box the argument and hand it to apply.
    @SuppressWarnings("unchecked")
    private R boxed(Object v) {
        return apply((T1) v);
    }

    @Override default boolean apply$mcZD$sp(double v) { return BoxesRunTime.unboxToBoolean(boxed(v)); }
    @Override default double apply$mcDD$sp(double v) { return BoxesRunTime.unboxToDouble(boxed(v)); }
    @Override default float apply$mcFD$sp(double v) { return BoxesRunTime.unboxToFloat(boxed(v)); }
    @Override default int apply$mcID$sp(double v) { return BoxesRunTime.unboxToInt(boxed(v)); }
    @Override default long apply$mcJD$sp(double v) { return BoxesRunTime.unboxToLong(boxed(v)); }
    @Override default void apply$mcVD$sp(double v) { boxed(v); }
    @Override default boolean apply$mcZF$sp(float v) { return BoxesRunTime.unboxToBoolean(boxed(v)); }
    @Override default double apply$mcDF$sp(float v) { return BoxesRunTime.unboxToDouble(boxed(v)); }
    @Override default float apply$mcFF$sp(float v) { return BoxesRunTime.unboxToFloat(boxed(v)); }
    @Override default int apply$mcIF$sp(float v) { return BoxesRunTime.unboxToInt(boxed(v)); }
    @Override default long apply$mcJF$sp(float v) { return BoxesRunTime.unboxToLong(boxed(v)); }
    @Override default void apply$mcVF$sp(float v) { boxed(v); }
    @Override default boolean apply$mcZI$sp(int v) { return BoxesRunTime.unboxToBoolean(boxed(v)); }
    @Override default double apply$mcDI$sp(int v) { return BoxesRunTime.unboxToDouble(boxed(v)); }
    @Override default float apply$mcFI$sp(int v) { return BoxesRunTime.unboxToFloat(boxed(v)); }
    @Override default int apply$mcII$sp(int v) { return BoxesRunTime.unboxToInt(boxed(v)); }
    @Override default long apply$mcJI$sp(int v) { return BoxesRunTime.unboxToLong(boxed(v)); }
    @Override default void apply$mcVI$sp(int v) { boxed(v); }
    @Override default boolean apply$mcZJ$sp(long v) { return BoxesRunTime.unboxToBoolean(boxed(v)); }
    @Override default double apply$mcDJ$sp(long v) { return BoxesRunTime.unboxToDouble(boxed(v)); }
    @Override default float apply$mcFJ$sp(long v) { return BoxesRunTime.unboxToFloat(boxed(v)); }
    @Override default int apply$mcIJ$sp(long v) { return BoxesRunTime.unboxToInt(boxed(v)); }
    @Override default long apply$mcJJ$sp(long v) { return BoxesRunTime.unboxToLong(boxed(v)); }
    @Override default void apply$mcVJ$sp(long v) { boxed(v); }
}
