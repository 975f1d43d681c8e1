// Stands in for scala.collection.mutable.Map$ (minified X3.E0_2); e is canBuildFrom (it builds the stand-in Map).
package X3;

import T3.WrappedSeq;
import W3.WrappedMap;
import scala.collection.generic.CanBuildFrom;
import scala.collection.mutable.ArrayBuffer;
import scala.collection.mutable.Builder;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;

@SuppressWarnings("rawtypes")
public final class E0_2 {
    public static final E0_2 MODULE$ = new E0_2();

    private E0_2() {
    }

    public <F, B> CanBuildFrom<F, B, W3.D_2> e() {
        return new WrappedSeq.Cbf<>(new AbstractFunction0<Builder<B, W3.D_2>>() {
            @Override
            public Builder<B, W3.D_2> apply() {
                return new ArrayBuffer<B>().mapResult(new AbstractFunction1<ArrayBuffer<B>, W3.D_2>() {
                    @Override
                    public W3.D_2 apply(ArrayBuffer<B> pairs) {
                        return WrappedMap.of(pairs);
                    }
                });
            }
        });
    }
}
