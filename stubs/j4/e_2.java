// Stand-in for scala.runtime.AbstractFunction0 (minified j4.e_2).
package j4;

public abstract class e_2<R> extends scala.runtime.AbstractFunction0<R> implements S3.q_2<R> {
}
