package app.bundle.codec;

import scala.Option;
import scala.Option$;

import util.Stringifier;

import android.os.Bundle;

public interface StringCodecs {
  /**
   * Codec that reads / writes a value as a string using the given stringifier.
   */
  static class StringValueCodec<A> implements BundleAccessor<A> {

    /**
     * Instantiates the codec using the owner and stringifier.
     * @param owner the codecs instance that created this codec
     * @param stringifier the stringifier to use for serializing the values
     */
    public StringValueCodec(StringCodecs owner, Stringifier<A> stringifier) {
      this.stringifier = stringifier;
      this.owner = owner;
    }

    @Override
    public Option<A> get(Bundle bundle, String key) {
      // A missing key gives null, which Option maps to None. A present string that parse rejects
      // is also None.
      return Option$.MODULE$.apply(bundle.getString(key)).flatMap(new StringParseFn<A>(this));
    }

    @Override
    public void put(Bundle bundle, String key, A value) {
      // Stores the stringified form, which replaces any value already under key.
      bundle.putString(key, stringifier.apply(value));
    }

    public final Stringifier<A> stringifier;
    public final StringCodecs owner;
  }
}
