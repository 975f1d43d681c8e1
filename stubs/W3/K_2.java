// Stands in for scala.collection.immutable.MapLike (minified W3.K_2); u is ++.
package W3;

public interface K_2<K, V> {
    /** kvs is a library collection or a stand-in one, of pairs. */
    <V1> D_2<K, V1> u(Object kvs);
}
