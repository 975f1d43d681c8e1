// Stands in for scala.reflect.Manifest (minified i4.j_2), typed as a ClassTag (Java cannot implement Manifest).
package i4;

public interface j_2<T> extends g_2<T> {
}
