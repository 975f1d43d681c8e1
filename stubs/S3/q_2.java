// Stand-in for scala.Function0 (minified S3.q_2): a real scala.Function0 with its specialised forms filled in.
package S3;

import scala.runtime.BoxesRunTime;

public interface q_2<R> extends scala.Function0<R> {

    // The specialised forms read apply's result.
    @Override default boolean apply$mcZ$sp() { return BoxesRunTime.unboxToBoolean(apply()); }
    @Override default byte apply$mcB$sp() { return BoxesRunTime.unboxToByte(apply()); }
    @Override default char apply$mcC$sp() { return BoxesRunTime.unboxToChar(apply()); }
    @Override default double apply$mcD$sp() { return BoxesRunTime.unboxToDouble(apply()); }
    @Override default float apply$mcF$sp() { return BoxesRunTime.unboxToFloat(apply()); }
    @Override default int apply$mcI$sp() { return BoxesRunTime.unboxToInt(apply()); }
    @Override default long apply$mcJ$sp() { return BoxesRunTime.unboxToLong(apply()); }
    @Override default short apply$mcS$sp() { return BoxesRunTime.unboxToShort(apply()); }
    @Override default void apply$mcV$sp() { apply(); }
}
