// Stand-in for scala.runtime.AbstractFunction1$mcFI$sp (invented name runtime.FloatMapFunction): an Int => Float function; the boxed body may be written as apply_2.
package runtime;

public abstract class FloatMapFunction extends scala.runtime.AbstractFunction1$mcFI$sp {

    @Override
    public float apply(int v1) {
        return apply$mcFI$sp(v1);
    }

    @Override
    public Object apply(Object v1) {
        return apply_2(v1);
    }

    public Object apply_2(Object v1) {
        return scala.runtime.BoxesRunTime.boxToFloat(apply$mcFI$sp(scala.runtime.BoxesRunTime.unboxToInt(v1)));
    }
}
