// Stand-in for scala.runtime.AbstractFunction0$mcV$sp (invented name runtime.ZeroArgAction): a () => Unit action whose body is apply$mcV$sp.
package runtime;

public abstract class ZeroArgAction<R> extends scala.runtime.AbstractFunction0<R> implements core.Thunk<R> {

    @Override
    @SuppressWarnings("unchecked")
    public R apply() {
        apply$mcV$sp();
        return (R) UnitValue.UNIT;
    }

    @Override
    public abstract void apply$mcV$sp();
}
