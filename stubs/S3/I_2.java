// Stand-in for scala.Function2 (minified S3.I_2).
package S3;

public interface I_2<T1, T2, R> extends scala.Function2<T1, T2, R> {
}
