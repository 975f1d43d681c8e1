// Stand-in for scala.util.Failure (invented name result.Failed); Failure is final, so this is its own class.
package result;

public final class Failed<E extends Throwable, T> extends Attempt<E, T> {

    private final E exception;

    public Failed(E exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
