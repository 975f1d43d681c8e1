// Stand-in for scala.collection.Seq (invented name sequence.ItemList): wraps a real Seq and hands each call on to it; as a T3.Q_2 the minified collections take it too.
package sequence;

import scala.Function1;
import scala.Function2;
import scala.Option;
import scala.collection.GenTraversableOnce;
import scala.collection.Seq;
import scala.collection.generic.CanBuildFrom;
import scala.collection.generic.FilterMonadic;
import scala.runtime.AbstractFunction1;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ItemList<A> implements T3.Q_2<A> {

    protected final Seq<A> elems;

    public ItemList(Seq<A> elems) {
        this.elems = elems;
    }

    @Override
    public Seq<A> seq() {
        return elems;
    }

    public <B, That> That map(Function1<?, ?> f, CanBuildFrom<?, B, That> bf) {
        return (That) elems.map((Function1) f, (CanBuildFrom) bf);
    }

    // f may give a stand-in collection (a T3.Q_2, such as an ItemList); its elements are taken
    public <B, That> That flatMap(final Function1<?, ?> f, CanBuildFrom<?, B, That> bf) {
        return (That) elems.flatMap(new AbstractFunction1<A, GenTraversableOnce<B>>() {
            @Override
            public GenTraversableOnce<B> apply(A a) {
                Object r = ((Function1) f).apply(a);
                return r instanceof T3.Q_2 ? ((T3.Q_2<B>) r).seq() : (GenTraversableOnce<B>) r;
            }
        }, (CanBuildFrom) bf);
    }

    public <B> B foldLeft(B z, Function2<?, ?, ?> op) {
        return (B) elems.foldLeft(z, (Function2) op);
    }

    public <A1> Option<A1> reduceOption(Function2<?, ?, ?> op) {
        return elems.reduceOption((Function2) op);
    }

    public boolean forall(Function1<?, ?> p) {
        return elems.forall((Function1) p);
    }

    public boolean exists(Function1<?, ?> p) {
        return elems.exists((Function1) p);
    }

    public FilterMonadic<A, Seq<A>> withFilter(Function1<?, ?> p) {
        return elems.withFilter((Function1) p);
    }

    public boolean isEmpty() {
        return elems.isEmpty();
    }

    public Option<A> headOption() {
        return elems.headOption();
    }

    public int indexOf(Object elem) {
        return elems.indexOf(elem);
    }

    @Override
    public String toString() {
        return elems.toString();
    }
}
