// Stand-in for scala.LowPriorityImplicits (minified S3.Q_2), the base of Predef (S3.b0_2).
package S3;

public abstract class Q_2 {
}
