// Stands in for scala.collection.immutable.List$ (minified W3.w_2); h is canBuildFrom.
package W3;

import T3.WrappedSeq;
import scala.collection.generic.CanBuildFrom;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.mutable.Builder;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;

public final class w_2 {
    public static final w_2 MODULE$ = new w_2();

    private w_2() {
    }

    public <F, B> CanBuildFrom<F, B, x_2<B>> h() {
        return new WrappedSeq.Cbf<>(new AbstractFunction0<Builder<B, x_2<B>>>() {
            @Override
            public Builder<B, x_2<B>> apply() {
                Builder<B, List<B>> lists = List$.MODULE$.newBuilder();
                return lists.mapResult(new AbstractFunction1<List<B>, x_2<B>>() {
                    @Override
                    public x_2<B> apply(List<B> list) {
                        return x_2.of(list);
                    }
                });
            }
        });
    }
}
