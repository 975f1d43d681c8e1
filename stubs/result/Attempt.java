// Stand-in for scala.util.Try (invented name result.Attempt): a result that is either Succeeded (a value) or Failed (an error of type E).
package result;

public abstract class Attempt<E extends Throwable, T> {

    Attempt() {
    }
}
