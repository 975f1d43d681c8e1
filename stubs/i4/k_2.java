// Stands in for scala.reflect.ManifestFactory$ (minified i4.k_2); p is classType, i is Int.
package i4;

public final class k_2 {
    public static final k_2 MODULE$ = new k_2();

    private k_2() {
    }

    public <T> j_2<T> p(Class<T> runtimeClass) {
        return new ClassManifest<>(runtimeClass);
    }

    public j_2<Object> i() {
        return new ClassManifest<>(Integer.TYPE);
    }
}
