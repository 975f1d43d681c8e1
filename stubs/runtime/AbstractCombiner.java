// Stand-in for scala.runtime.AbstractFunction2 (invented name runtime.AbstractCombiner), used as a reduce step.
package runtime;

public abstract class AbstractCombiner<T1, T2, R> extends scala.runtime.AbstractFunction2<T1, T2, R> {
}
