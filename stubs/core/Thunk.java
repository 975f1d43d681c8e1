// Stand-in for scala.Function0 (invented name core.Thunk): a deferred action, run when apply is called.
// The same Function0 as the minified S3.q_2, so a Thunk goes wherever the code takes a q_2.
package core;

public interface Thunk<R> extends S3.q_2<R> {
}
