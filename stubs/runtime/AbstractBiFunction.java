// Stand-in for scala.runtime.AbstractFunction2 (invented name runtime.AbstractBiFunction).
package runtime;

public abstract class AbstractBiFunction<T1, T2, R> extends scala.runtime.AbstractFunction2<T1, T2, R> {
}
