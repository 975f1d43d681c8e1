// Glue for the Scala-library stand-ins (no minified name): a library immutable Map held as W3.D_2 and W3.K_2; each member hands on to it.
package W3;

import S3.V_2;
import T3.WrappedSeq;
import scala.Function0;
import scala.Tuple2;
import scala.collection.GenTraversableOnce;
import scala.collection.immutable.Map;
import scala.collection.immutable.Map$;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class WrappedMap<K, V> implements D_2<K, V>, K_2<K, V> {
    private final Map<K, V> map;

    private WrappedMap(Map<K, V> map) {
        this.map = map;
    }

    /** The pairs of kvs (a library collection or a stand-in one) as a stand-in Map. */
    public static <K, V> WrappedMap<K, V> of(Object kvs) {
        if (kvs instanceof WrappedMap) {
            return (WrappedMap<K, V>) kvs;
        }
        Map<K, V> empty = Map$.MODULE$.empty();
        return new WrappedMap<>((Map<K, V>) empty.$plus$plus((GenTraversableOnce) WrappedSeq.real(kvs)));
    }

    @Override
    public Map<K, V> seq() {
        return map;
    }

    @Override
    public V_2<V> get(K key) {
        return WrappedSeq.option(map.get(key));
    }

    @Override
    public <V1> V1 K1(K key, Function0<V1> orElse) {
        return map.getOrElse(key, orElse);
    }

    @Override
    public <V1> WrappedMap<K, V1> k(Tuple2<K, V1> kv) {
        return new WrappedMap<>(map.$plus(kv));
    }

    @Override
    public <V1> WrappedMap<K, V1> z2(K key, V1 value) {
        return new WrappedMap<>(map.updated(key, value));
    }

    @Override
    public WrappedMap<K, V> y(K key) {
        return new WrappedMap<>((Map<K, V>) ((scala.collection.generic.Subtractable) map).$minus(key));
    }

    @Override
    public <V1> WrappedMap<K, V1> u(Object kvs) {
        return new WrappedMap<>((Map<K, V1>) map.$plus$plus((GenTraversableOnce) WrappedSeq.real(kvs)));
    }

    @Override
    public scala.collection.Iterable<V> values() {
        return map.values();
    }

    @Override
    public String mkString(String sep) {
        return map.mkString(sep);
    }

    @Override
    public String mkString(String start, String sep, String end) {
        return map.mkString(start, sep, end);
    }

    @Override
    public boolean equals(Object that) {
        // A WrappedMap equals a library Map with the same entries, but the library Map's equals
        // returns false for a WrappedMap, since it is not a GenMap.
        return that instanceof WrappedMap ? map.equals(((WrappedMap) that).map) : map.equals(that);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
