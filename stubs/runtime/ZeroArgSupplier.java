// Stand-in for scala.runtime.AbstractFunction0 (invented name runtime.ZeroArgSupplier): a () => R supplier, usable where a core.Producer is asked for.
package runtime;

public abstract class ZeroArgSupplier<R> extends scala.runtime.AbstractFunction0<R> implements core.Producer<R> {
}
