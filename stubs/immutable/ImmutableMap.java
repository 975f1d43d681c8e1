// Stand-in for scala.collection.immutable.Map (invented name immutable.ImmutableMap): wraps a real Map; as a T3.Q_2 the minified collections take it too.
package immutable;

import scala.collection.immutable.Map;

public final class ImmutableMap<K, V> implements T3.Q_2<scala.Tuple2<K, V>> {

    private final Map<K, V> map;

    public ImmutableMap(Map<K, V> map) {
        this.map = map;
    }

    @Override
    public Map<K, V> seq() {
        return map;
    }
}
