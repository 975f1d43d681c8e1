// Stand-in for scala.runtime.AbstractPartialFunction (minified j4.p_2): subclasses write isDefinedAt and applyOrElse with an S3.C_2 fallback.
package j4;

import S3.C_2;
import S3.Z_2;
import S3.a0_2;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class p_2<T1, R> extends scala.runtime.AbstractPartialFunction<T1, R> implements Z_2<T1, R> {

    @Override
    public abstract <A1 extends T1, B1> B1 applyOrElse(A1 x, C_2<A1, B1> fallback);

    // Scala's own callers hand in a plain Function1 fallback.
    @Override
    public <A1 extends T1, B1> B1 applyOrElse(A1 x, scala.Function1<A1, B1> fallback) {
        if (fallback instanceof C_2) {
            return applyOrElse(x, (C_2<A1, B1>) fallback);
        }
        return applyOrElse(x, new j_2<A1, B1>() {
            @Override
            public B1 apply_2(A1 v1) {
                return fallback.apply(v1);
            }
        });
    }

    @Override
    public R apply_2(T1 x) {
        return apply(x);
    }

    @Override
    public C_2 lift() {
        return a0_2.d(this);
    }

    @Override
    public <C> Z_2<T1, C> andThen(C_2<R, C> k) {
        return a0_2.b(this, k);
    }

    @Override
    public <U> C_2<T1, Object> runWith(C_2<R, U> action) {
        return a0_2.f(this, action);
    }
}
