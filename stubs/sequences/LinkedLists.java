// Stand-in for scala.collection.immutable.List$ (invented name sequences.LinkedLists): of is List.apply, builder is List.canBuildFrom; both give LinkedLists.
package sequences;

import scala.collection.Seq;
import scala.collection.generic.CanBuildFrom;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.collection.mutable.Builder;
import scala.runtime.AbstractFunction1;

public final class LinkedLists {

    public static final LinkedLists MODULE$ = new LinkedLists();

    private LinkedLists() {
    }

    public <A> LinkedList<A> of(Seq<A> elems) {
        return new LinkedList<A>(List$.MODULE$.apply(elems));
    }

    public <From, B> CanBuildFrom<From, B, LinkedList<B>> builder() {
        return new CanBuildFrom<From, B, LinkedList<B>>() {
            @Override
            public Builder<B, LinkedList<B>> apply(From from) {
                return apply();
            }

            @Override
            public Builder<B, LinkedList<B>> apply() {
                return List$.MODULE$.<B>newBuilder().mapResult(new AbstractFunction1<List<B>, LinkedList<B>>() {
                    @Override
                    public LinkedList<B> apply(List<B> elems) {
                        return new LinkedList<B>(elems);
                    }
                });
            }
        };
    }
}
