// Stands in for scala.collection.GenTraversableOnce (minified T3.Q_2); seq gives the library collection behind it.
package T3;

public interface Q_2<A> {
    scala.collection.GenTraversableOnce<A> seq();
}
