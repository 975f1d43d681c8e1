// Stand-in for scala.collection.Seq$ (invented name collection.ListFactory): build is Seq.apply, builder is Seq.canBuildFrom; both give ItemLists.
package collection;

import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.generic.CanBuildFrom;
import scala.collection.mutable.Builder;
import scala.runtime.AbstractFunction1;

public final class ListFactory {

    public static final ListFactory MODULE$ = new ListFactory();

    private ListFactory() {
    }

    public <A> ItemList<A> build(Seq<A> elems) {
        return new ItemList<A>(Seq$.MODULE$.apply(elems));
    }

    public <From, B> CanBuildFrom<From, B, ItemList<B>> builder() {
        return new CanBuildFrom<From, B, ItemList<B>>() {
            @Override
            public Builder<B, ItemList<B>> apply(From from) {
                // The source collection is ignored and Seq's default builder used, unlike the
                // library, which asks the source for its builder.
                return apply();
            }

            @Override
            public Builder<B, ItemList<B>> apply() {
                return Seq$.MODULE$.<B>newBuilder().mapResult(new AbstractFunction1<Seq<B>, ItemList<B>>() {
                    @Override
                    public ItemList<B> apply(Seq<B> elems) {
                        return new ItemList<B>(elems);
                    }
                });
            }
        };
    }
}
