// Stand-in for scala.Function3 (minified S3.M_2).
package S3;

public interface M_2<T1, T2, T3, R> extends scala.Function3<T1, T2, T3, R> {
}
