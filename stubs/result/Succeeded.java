// Stand-in for scala.util.Success (invented name result.Succeeded); Success is final, so this is its own class.
package result;

public final class Succeeded<E extends Throwable, T> extends Attempt<E, T> {

    private final T value;

    public Succeeded(T value) {
        this.value = value;
    }

    public T value() {
        return value;
    }

    @Override
    public String toString() {
        return "Success(" + value + ")";
    }
}
