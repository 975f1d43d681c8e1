// Stand-in for scala.runtime.AbstractFunction0$mcV$sp (invented name functional.ZeroArgAction): a () => Unit action whose body is apply$mcV$sp.
package functional;

public abstract class ZeroArgAction<R> extends scala.runtime.AbstractFunction0<R> {

    @Override
    @SuppressWarnings("unchecked")
    public R apply() {
        apply$mcV$sp();
        return (R) UnitValue.VALUE;
    }

    @Override
    public abstract void apply$mcV$sp();
}
