// Stand-in for scala.runtime.AbstractFunction3 (minified j4.m_2).
package j4;

public abstract class m_2<T1, T2, T3, R> extends scala.runtime.AbstractFunction3<T1, T2, T3, R> implements S3.M_2<T1, T2, T3, R> {
}
