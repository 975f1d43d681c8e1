/*
 * Converts a value of type A to and from a Bundle holding two fields, each under its own key and
 * through its own accessor. toBundle splits the value with codec and writes both parts; compose
 * reads both parts back and joins them with combiner. get and put store that inner Bundle as a
 * nested Bundle under a key of an outer one, via CodecSupport, so pairs can nest inside other
 * converters.
 */
package app.bundle.codec;

import scala.Function1;
import scala.Function2;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;

import scala.collection.Iterable;
import scala.collection.Iterator;

import android.os.Bundle;

public final class PairCodec<A, T1, T2> implements BundleConverter<A> {
  private final Function2<T1, T2, A> combiner;
  private final Function1<A, Option<Tuple2<T1, T2>>> codec;
  private final BundleAccessor<T1> accessor1;
  private final BundleAccessor<T2> accessor2;

  private final Iterator<String> keyIterator;
  private final String firstKey;
  private final String secondKey;

  public PairCodec(
      Function2<T1, T2, A> combiner,
      Function1<A, Option<Tuple2<T1, T2>>> codec,
      Iterable<String> keys,
      BundleAccessor<T1> accessor1,
      BundleAccessor<T2> accessor2
  ) {
    this.combiner = combiner;
    this.codec = codec;
    this.accessor1 = accessor1;
    this.accessor2 = accessor2;
    CodecSupport.register(this);
    // The iterator must be set before the two next() calls below, which read it through keys();
    // the keys Iterable needs at least two elements, and with suffixedKeys they are "_1" and "_2".
    keyIterator = keys.iterator();
    firstKey = keys().next();
    secondKey = keys().next();
  }

  private Iterator<String> keys() {
    return keyIterator;
  }

  private String firstKeyName() {
    return firstKey;
  }

  private String secondKeyName() {
    return secondKey;
  }

  @Override
  public Option<A> compose(Bundle bundle) {
    Tuple2<Option<T1>, Option<T2>> tuple = new Tuple2<Option<T1>, Option<T2>>(
        BundleCodecs.MODULE$.readValue(bundle, firstKeyName(), accessor1),
        BundleCodecs.MODULE$.readValue(bundle, secondKeyName(), accessor2)
    );

    Option<T1> first = tuple._1();
    Option<T2> second = tuple._2();

    // The combiner runs only when both fields are present; one missing field makes the whole value
    // None.
    if (first instanceof Some && second instanceof Some) {
      T1 value1 = ((Some<T1>) first).x();
      T2 value2 = ((Some<T2>) second).x();
      return new Some(combiner.apply(value1, value2));
    } else {
      return (Option) None$.MODULE$;
    }
  }

  @Override
  public Option<A> get(Bundle bundle, String key) {
    return CodecSupport.readNested(this, bundle, key);
  }

  @Override
  public void put(Bundle bundle, String key, A value) {
    CodecSupport.writeNested(this, bundle, key, value);
  }

  @Override
  public Bundle toBundle(A input) {
    Bundle bundle = new Bundle();

    // Requires codec to return Some for every value written; get() on None throws.
    Tuple2<T1, T2> tuple = codec.apply(input).get();

    BundleCodecs.MODULE$.writeValue(bundle, firstKeyName(), tuple._1(), accessor1);
    BundleCodecs.MODULE$.writeValue(bundle, secondKeyName(), tuple._2(), accessor2);

    return bundle;
  }
}
