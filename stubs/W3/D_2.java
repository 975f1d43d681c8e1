// Stands in for scala.collection.immutable.Map (minified W3.D_2): get gives S3.V_2; K1 is getOrElse, k is +, z2 is updated, y is -.
package W3;

import S3.V_2;
import scala.Function0;
import scala.Tuple2;

public interface D_2<K, V> extends T3.Q_2<Tuple2<K, V>> {
    V_2<V> get(K key);

    <V1> V1 K1(K key, Function0<V1> orElse);

    <V1> D_2<K, V1> k(Tuple2<K, V1> kv);

    <V1> D_2<K, V1> z2(K key, V1 value);

    D_2<K, V> y(K key);

    scala.collection.Iterable<V> values();

    String mkString(String sep);

    String mkString(String start, String sep, String end);
}
