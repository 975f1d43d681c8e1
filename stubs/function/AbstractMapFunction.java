// Stand-in for scala.runtime.AbstractFunction1 (invented name function.AbstractMapFunction).
package function;

public abstract class AbstractMapFunction<T1, R> extends scala.runtime.AbstractFunction1<T1, R> {
}
