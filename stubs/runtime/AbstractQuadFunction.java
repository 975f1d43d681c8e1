// Stand-in for scala.runtime.AbstractFunction4 (invented name runtime.AbstractQuadFunction).
package runtime;

public abstract class AbstractQuadFunction<T1, T2, T3, T4, R> extends scala.runtime.AbstractFunction4<T1, T2, T3, T4, R> {
}
