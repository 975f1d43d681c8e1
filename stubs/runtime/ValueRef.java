// Stand-in for scala.runtime.ObjectRef (invented name runtime.ValueRef): a mutable object cell shared with closures.
package runtime;

public final class ValueRef<T> implements java.io.Serializable {

    public T value;

    private ValueRef(T value) {
        this.value = value;
    }

    // ObjectRef.zero: the cell starts out null
    public static <T> ValueRef<T> empty() {
        return new ValueRef<T>(null);
    }
}
