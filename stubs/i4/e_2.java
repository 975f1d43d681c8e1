// Stands in for scala.reflect.ClassTag$ (minified i4.e_2); r is apply, h is Int.
package i4;

public final class e_2 {
    public static final e_2 MODULE$ = new e_2();

    private e_2() {
    }

    public <T> g_2<T> r(Class<T> runtimeClass) {
        return new ClassManifest<>(runtimeClass);
    }

    public scala.reflect.ClassTag<Object> h() {
        return scala.reflect.ClassTag$.MODULE$.Int();
    }
}
