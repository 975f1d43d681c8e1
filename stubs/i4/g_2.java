// Stands in for scala.reflect.ClassTag (minified i4.g_2).
package i4;

public interface g_2<T> extends scala.reflect.ClassTag<T> {

    // runtimeClass
    default Class<?> i3() {
        return runtimeClass();
    }
}
