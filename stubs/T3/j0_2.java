// Stands in for scala.collection.LinearSeq (minified T3.j0_2).
package T3;

public interface j0_2<A> extends i1_2<A> {
}
