// Stand-in for scala.runtime.AbstractFunction1 (invented name functional.AbstractFunction1Base).
package functional;

public abstract class AbstractFunction1Base<T1, R> extends scala.runtime.AbstractFunction1<T1, R> {
}
