/*
 * Converts a value of type A to and from a Bundle of four fields, each stored under its own key
 * through its own accessor. toBundle splits the value with codec and writes the four parts in
 * order; compose reads them back and rebuilds the value with combiner. get and put nest that
 * Bundle under a key of an outer Bundle through CodecSupport, so the converter also works as a
 * field accessor inside larger converters.
 */
package app.bundle.codec;

import scala.Function1;
import scala.Function4;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple4;

import scala.collection.Iterable;
import scala.collection.Iterator;

import android.os.Bundle;

public final class QuadCodec<A, T1, T2, T3, T4> implements BundleConverter<A> {
  private final Function4<T1, T2, T3, T4, A> combiner;
  private final Function1<A, Option<Tuple4<T1, T2, T3, T4>>> codec;
  private final BundleAccessor<T1> accessor1;
  private final BundleAccessor<T2> accessor2;
  private final BundleAccessor<T3> accessor3;
  private final BundleAccessor<T4> accessor4;

  private final Iterator<String> keyIterator;
  private final String firstKey;
  private final String secondKey;
  private final String thirdKey;
  private final String fourthKey;

  public QuadCodec(
      Function4<T1, T2, T3, T4, A> combiner,
      Function1<A, Option<Tuple4<T1, T2, T3, T4>>> codec,
      Iterable<String> keys,
      BundleAccessor<T1> accessor1,
      BundleAccessor<T2> accessor2,
      BundleAccessor<T3> accessor3,
      BundleAccessor<T4> accessor4
  ) {
    this.combiner = combiner;
    this.codec = codec;
    this.accessor1 = accessor1;
    this.accessor2 = accessor2;
    this.accessor3 = accessor3;
    this.accessor4 = accessor4;
    CodecSupport.register(this);
    // Assigned before the four next() calls, which read it through keys(); the keys Iterable needs
    // at least four elements, taken in order, so with suffixedKeys the names are "_1" to "_4".
    keyIterator = keys.iterator();
    firstKey = keys().next();
    secondKey = keys().next();
    thirdKey = keys().next();
    fourthKey = keys().next();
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

  private String thirdKeyName() {
    return thirdKey;
  }

  private String fourthKeyName() {
    return fourthKey;
  }

  @Override
  public Option<A> compose(Bundle bundle) {
    // All four fields are read before any check, and each accessor decides for itself when its
    // field counts as absent.
    Tuple4<Option<T1>, Option<T2>, Option<T3>, Option<T4>> tuple = new Tuple4<Option<T1>, Option<T2>, Option<T3>, Option<T4>>(
        BundleCodecs.MODULE$.readValue(bundle, firstKeyName(), accessor1),
        BundleCodecs.MODULE$.readValue(bundle, secondKeyName(), accessor2),
        BundleCodecs.MODULE$.readValue(bundle, thirdKeyName(), accessor3),
        BundleCodecs.MODULE$.readValue(bundle, fourthKeyName(), accessor4)
    );

    Option<T1> first = tuple._1();
    Option<T2> second = tuple._2();
    Option<T3> third = tuple._3();
    Option<T4> fourth = tuple._4();

    // One missing field is enough to make compose return None; the combiner only ever sees
    // complete sets of four.
    if (first instanceof Some && second instanceof Some && third instanceof Some && fourth instanceof Some) {
      T1 value1 = ((Some<T1>) first).x();
      T2 value2 = ((Some<T2>) second).x();
      T3 value3 = ((Some<T3>) third).x();
      T4 value4 = ((Some<T4>) fourth).x();
      return new Some(combiner.apply(value1, value2, value3, value4));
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

    // codec must return Some for any value passed here; get() on None throws before anything is
    // written.
    Tuple4<T1, T2, T3, T4> tuple = codec.apply(input).get();

    // Field i goes under the i-th key taken from the iterator, matching the order in which compose
    // reads them.
    BundleCodecs.MODULE$.writeValue(bundle, firstKeyName(), tuple._1(), accessor1);
    BundleCodecs.MODULE$.writeValue(bundle, secondKeyName(), tuple._2(), accessor2);
    BundleCodecs.MODULE$.writeValue(bundle, thirdKeyName(), tuple._3(), accessor3);
    BundleCodecs.MODULE$.writeValue(bundle, fourthKeyName(), tuple._4(), accessor4);

    return bundle;
  }
}
