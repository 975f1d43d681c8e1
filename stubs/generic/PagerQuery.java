// Stand-in for scala.collection.generic.GenMapFactory, as Map$ (invented name generic.PagerQuery): run is Map.apply over key -> value pairs.
package generic;

import immutable.ImmutableMap;
import scala.collection.Seq;
import scala.collection.immutable.Map$;

public final class PagerQuery {

    public static final PagerQuery MODULE$ = new PagerQuery();

    private PagerQuery() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <K, V> ImmutableMap<K, V> run(Seq<?> pairs) {
        return new ImmutableMap<K, V>(Map$.MODULE$.apply((Seq) pairs));
    }
}
