// Stand-in for scala.runtime.AbstractFunction1$mcVI$sp (invented name functional.AbstractIntAction): an Int => Unit function whose body is apply$mcVI$sp.
package functional;

public abstract class AbstractIntAction extends scala.runtime.AbstractFunction1<Object, Object> {

    @Override
    public Object apply(Object v1) {
        apply$mcVI$sp(scala.runtime.BoxesRunTime.unboxToInt(v1));
        return UnitValue.VALUE;
    }

    @Override
    public abstract void apply$mcVI$sp(int v1);
}
