// Stand-in for scala.collection.immutable.Map$ (invented name factory.MapFactory): of is Map.apply over key -> value pairs.
package factory;

import immutable.FixedMap;
import scala.collection.Seq;
import scala.collection.immutable.Map$;

public final class MapFactory {

    public static final MapFactory MODULE$ = new MapFactory();

    private MapFactory() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <K, V> FixedMap<K, V> of(Seq<?> pairs) {
        return new FixedMap<K, V>(Map$.MODULE$.apply((Seq) pairs));
    }
}
