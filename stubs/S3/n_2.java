// Stand-in for a Function0 trait (minified S3.n_2) whose implementers run once; nothing beyond Function0.
package S3;

public interface n_2 extends q_2<Object> {
}
