// Stand-in for scala.collection.immutable.Map (invented name immutable.ImmutableMap): wraps a real Map.
package immutable;

import scala.collection.immutable.Map;

public final class ImmutableMap<K, V> {

    private final Map<K, V> map;

    public ImmutableMap(Map<K, V> map) {
        this.map = map;
    }

    // the wrapped Map
    public Map<K, V> seq() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
