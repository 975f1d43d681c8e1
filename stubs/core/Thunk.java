// Stand-in for scala.Function0 (invented name core.Thunk): a deferred action, run when apply is called.
package core;

public interface Thunk<R> extends scala.Function0<R> {
}
