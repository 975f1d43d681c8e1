// Stand-in for scala.Function0 (invented name core.Producer): a by-name value, made when apply is called.
package core;

public interface Producer<R> extends scala.Function0<R> {
}
