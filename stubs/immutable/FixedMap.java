// Stand-in for scala.collection.immutable.Map (invented name immutable.FixedMap): wraps a real Map.
package immutable;

import scala.collection.immutable.Map;

public final class FixedMap<K, V> {

    private final Map<K, V> map;

    public FixedMap(Map<K, V> map) {
        this.map = map;
    }

    // the value under key; a missing key throws NoSuchElementException
    public V apply(K key) {
        return map.apply(key);
    }
}
