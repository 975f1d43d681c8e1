// Stands in for scala.collection.immutable.List (minified W3.x_2); hands on to a library List. l3 is ::, m3 is :::.
package W3;

import T3.WrappedSeq;
import scala.collection.immutable.List;

@SuppressWarnings("unchecked")
public class x_2<A> extends WrappedSeq<A> {

    x_2(List<A> list) {
        super(list);
    }

    public static <A> x_2<A> of(List<A> list) {
        return new x_2<>(list);
    }

    private List<A> list() {
        return (List<A>) elems;
    }

    /** :: (x in front) */
    public <B> x_2<B> l3(B x) {
        return new x_2<>(list().$colon$colon(x));
    }

    /** ::: (the elements of prefix in front) */
    public <B> x_2<B> m3(x_2<B> prefix) {
        return new x_2<>(list().$colon$colon$colon(prefix.list()));
    }

    @Override
    protected x_2<A> rewrap(Object xs) {
        return new x_2<>(((scala.collection.Seq<A>) xs).toList());
    }

    @Override
    public x_2<A> toList() {
        return this;
    }
}
