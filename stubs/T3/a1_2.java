// Stands in for scala.collection.mutable.Iterable (minified T3.a1_2).
package T3;

public interface a1_2<A> extends e0_2<A> {
}
