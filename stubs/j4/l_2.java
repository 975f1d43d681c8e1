// Stand-in for scala.runtime.AbstractFunction2 (minified j4.l_2).
package j4;

public abstract class l_2<T1, T2, R> extends scala.runtime.AbstractFunction2<T1, T2, R> implements S3.I_2<T1, T2, R> {
}
