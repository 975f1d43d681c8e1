// Stand-in for scala.runtime.ObjectRef (invented name j4.ValueRef): a mutable object cell shared with closures.
package j4;

public final class ValueRef<T> implements java.io.Serializable {

    public T value;

    private ValueRef(T value) {
        this.value = value;
    }

    public static <T> ValueRef<T> create(T value) {
        return new ValueRef<T>(value);
    }
}
