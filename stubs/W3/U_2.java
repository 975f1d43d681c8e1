// Stands in for scala.collection.immutable.Set (minified W3.U_2).
package W3;

public interface U_2<A> extends T3.Q_2<A> {
}
