/*
 * Factory and helpers for multi-field Bundle converters. pairCodec and quadCodec build PairCodec
 * and QuadCodec instances, and pairKeys and quadKeys supply an endless lazy stream of key names,
 * from which each converter takes only as many as it has fields. readValue and writeValue route a
 * single field through its accessor, and the key stream is built from nestedKeys, KeySuffix and
 * NextKeys.
 */
package app.bundle.codec;

import scala.Function1;
import scala.Function2;
import scala.Function4;
import scala.Option;
import scala.Tuple2;
import scala.Tuple4;

import scala.collection.Iterable;

import scala.collection.immutable.Stream;
import scala.collection.immutable.Stream$;

import scala.collection.mutable.StringBuilder;

import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import android.os.Bundle;

import java.io.Serializable;

public final class BundleCodecs {
  public static BundleCodecs MODULE$ = null;

  static {
    new BundleCodecs();
  }

  private BundleCodecs() {
    MODULE$ = this;
  }

  public <A, T1, T2> BundleConverter<A> pairCodec(
      final Function2<T1, T2, A> combiner,
      final Function1<A, Option<Tuple2<T1, T2>>> codec,
      final Iterable<String> keys,
      final BundleAccessor<T1> accessor1,
      final BundleAccessor<T2> accessor2
  ) {
    return new PairCodec<A, T1, T2>(combiner, codec, keys, accessor1, accessor2);
  }

  public <A, T1, T2> Iterable<String> pairKeys() {
    return suffixedKeys();
  }

  public <A, T1, T2, T3, T4> BundleConverter<A> quadCodec(
      final Function4<T1, T2, T3, T4, A> combiner,
      final Function1<A, Option<Tuple4<T1, T2, T3, T4>>> codec,
      final Iterable<String> keys,
      final BundleAccessor<T1> accessor1,
      final BundleAccessor<T2> accessor2,
      final BundleAccessor<T3> accessor3,
      final BundleAccessor<T4> accessor4
  ) {
    return new QuadCodec<A, T1, T2, T3, T4>(combiner, codec, keys, accessor1, accessor2, accessor3, accessor4);
  }

  public <A, T1, T2, T3, T4> Iterable<String> quadKeys() {
    return suffixedKeys();
  }

  /**
   * Lazy stream of the keys "_1", "_2", "_3", ...
   */
  public Stream<String> suffixedKeys() {
    // Maps 1, 2, 3 ... through KeySuffix, so the stream starts "_1", "_2", "_3"; callers must take
    // a finite prefix because it never ends.
    return (Stream<String>) ((scala.collection.TraversableLike) nestedKeys(1)).map(new KeySuffix(), Stream$.MODULE$.canBuildFrom());
  }

  /**
   * Lazy stream of the integers counting up from the given index.
   */
  public final Stream nestedKeys(int index) {
    // Prepends index to a tail held by a NextKeys thunk, which calls nestedKeys(index + 1) only
    // when the tail is first needed, so building the infinite stream does not recurse.
    return Stream$.MODULE$.consWrapper(new NextKeys(index)).$hash$colon$colon(BoxesRunTime.boxToInteger(index));
  }

  /**
   * Absence is reported by the accessor's own get, for example None from ValueReaderSupport when
   * the key is missing.
   */
  public <A> Option<A> readValue(Bundle bundle, String key, BundleReader<A> reader) {
    return reader.get(bundle, key);
  }

  public <A> void writeValue(Bundle bundle, String key, A value, BundleWriter<A> writer) {
    writer.put(bundle, key, value);
  }

  public static final class KeySuffix extends AbstractFunction1<Object, String> implements Serializable {
    @Override
    public final String apply(final Object index) {
      return suffix(BoxesRunTime.unboxToInt(index));
    }

    public final String suffix(int index) {
      return new StringBuilder().append("_").append(BoxesRunTime.boxToInteger(index)).toString();
    }
  }

  public static final class NextKeys extends AbstractFunction0<Stream<Object>> implements Serializable {
    private final int index;

    public NextKeys(int i) {
      index = i;
    }

    @Override
    public final Stream<Object> apply() {
      // Computes the tail on demand: for a head of 3 this yields the stream starting at 4.
      return BundleCodecs.MODULE$.nestedKeys(index + 1);
    }
  }
}
