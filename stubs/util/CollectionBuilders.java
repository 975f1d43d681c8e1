// Stand-in for scala.collection.Seq$ (invented name util.CollectionBuilders): stringBuilder is Seq.canBuildFrom, here building a Seq of strings.
package util;

import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.generic.CanBuildFrom;

public final class CollectionBuilders {

    public static final CollectionBuilders MODULE$ = new CollectionBuilders();

    private CollectionBuilders() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <From> CanBuildFrom<From, String, Seq<String>> stringBuilder() {
        return (CanBuildFrom) Seq$.MODULE$.<String>canBuildFrom();
    }
}
