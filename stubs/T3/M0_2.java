// Stands in for scala.collection.JavaConverters$ (minified T3.M0_2): a, b, d are asScalaBuffer, asScalaSet, mapAsScalaMap and c is mapAsJavaMap; the decorator's a() is asScala / asJava.
package T3;

import scala.collection.JavaConverters$;

public final class M0_2 {
    public static final M0_2 MODULE$ = new M0_2();

    private M0_2() {
    }

    /** What asScala / asJava is called on. */
    public static final class Decorator<A> {
        private final A value;

        Decorator(A value) {
            this.value = value;
        }

        /** asScala / asJava */
        public A a() {
            return value;
        }
    }

    public <A> Decorator<i1_2<A>> a(java.util.List<A> list) {
        return new Decorator<>(WrappedSeq.of(JavaConverters$.MODULE$.asScalaBufferConverter(list).asScala()));
    }

    public <A> Decorator<Z1_2<A>> b(java.util.Set<A> set) {
        return new Decorator<>(WrappedSeq.of(JavaConverters$.MODULE$.asScalaSetConverter(set).asScala().toVector()));
    }

    public <K, V> Decorator<java.util.Map<K, V>> c(W3.D_2<K, V> map) {
        return new Decorator<>(JavaConverters$.MODULE$.mapAsJavaMapConverter((scala.collection.Map<K, V>) map.seq()).asJava());
    }

    /** The map's pairs, as the app's own pairs (S3.D0_2), which its callers take them for. */
    public <K, V> Decorator<a1_2<S3.D0_2<K, V>>> d(java.util.Map<K, V> map) {
        java.util.List<S3.D0_2<K, V>> pairs = new java.util.ArrayList<>();
        for (java.util.Map.Entry<K, V> entry : map.entrySet()) {
            pairs.add(new S3.D0_2<>(entry.getKey(), entry.getValue()));
        }
        return new Decorator<>(WrappedSeq.of(JavaConverters$.MODULE$.asScalaBufferConverter(pairs).asScala().toVector()));
    }
}
