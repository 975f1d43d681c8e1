// Stands in for scala.collection.Iterator (minified T3.I0_2).
package T3;

public interface I0_2<A> extends scala.collection.Iterator<A> {
}
