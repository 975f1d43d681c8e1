// Stands in for scala.collection.TraversableLike (minified T3.Z1_2).
package T3;

public interface Z1_2<A> extends h2_2<A> {
}
