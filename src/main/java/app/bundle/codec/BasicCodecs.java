/*
 * Provides ready-made Bundle accessors for ints, string arrays and int arrays, plus a factory for
 * accessors that store a value as a string through a Stringifier. Each nested codec creates one
 * instance in its static initializer, and its constructor stores that instance in MODULE$ and
 * passes it to ValueReaderSupport.register. Reads go through get, which calls
 * ValueReaderSupport.readOptional: it checks containsKey first and only then calls read, so a
 * missing key yields None rather than a default such as 0 from getInt.
 */
package app.bundle.codec;

import scala.Option;

import scala.runtime.BoxesRunTime;

import android.os.Bundle;

import util.Stringifier;

public class BasicCodecs implements StringCodecs {
  public static BasicCodecs MODULE$ = null;

  static {
    new BasicCodecs();
  }

  public BasicCodecs() {
    MODULE$ = this;
    StringCodecSupport.register(this);
  }

  /**
   * Each call builds a new StringValueCodec owned by this instance; its get parses the stored
   * string with the stringifier, and its put stores stringifier.apply(value).
   */
  public <A> StringCodecs.StringValueCodec<A> stringCodec(Stringifier<A> stringifier) {
    return StringCodecSupport.create(this, stringifier);
  }

  /**
   * Accessor that reads its value directly from a Bundle key.
   */
  public static interface ValueCodec<A> extends BundleAccessor<A> {
    A read(Bundle bundle, String key);
  }

  /**
   * Typed as Object so the int can pass through generic Option and accessor code; values are boxed
   * on read and unboxed on put.
   */
  public static class IntCodec implements ValueCodec<Object> {
    public static IntCodec MODULE$ = null;

    static {
      new IntCodec();
    }

    public IntCodec() {
      MODULE$ = this;
      ValueReaderSupport.register(this);
    }

    @Override
    public Object read(Bundle bundle, String key) {
      return BoxesRunTime.boxToInteger(readInt(bundle, key));
    }

    public int readInt(Bundle bundle, String key) {
      return bundle.getInt(key);
    }

    public void writeInt(Bundle bundle, String key, int value) {
      bundle.putInt(key, value);
    }

    @Override
    public Option<Object> get(Bundle bundle, String key) {
      return ValueReaderSupport.readOptional(this, bundle, key);
    }

    @Override
    public void put(Bundle bundle, String key, Object value) {
      // The value must be a boxed Integer; unboxToInt turns null into 0.
      writeInt(bundle, key, BoxesRunTime.unboxToInt(value));
    }
  }

  public static class StringArrayCodec implements ValueCodec<String[]> {
    public static StringArrayCodec MODULE$ = null;

    static {
      new StringArrayCodec();
    }

    public StringArrayCodec() {
      MODULE$ = this;
      ValueReaderSupport.register(this);
    }

    @Override
    public String[] read(Bundle bundle, String key) {
      return bundle.getStringArray(key);
    }

    @Override
    public void put(Bundle bundle, String key, String[] value) {
      bundle.putStringArray(key, value);
    }

    @Override
    public Option<String[]> get(Bundle bundle, String key) {
      return ValueReaderSupport.readOptional(this, bundle, key);
    }
  }

  public static class IntArrayCodec implements ValueCodec<int[]> {
    public static IntArrayCodec MODULE$ = null;

    static {
      new IntArrayCodec();
    }

    public IntArrayCodec() {
      MODULE$ = this;
      ValueReaderSupport.register(this);
    }

    @Override
    public int[] read(Bundle bundle, String key) {
      return bundle.getIntArray(key);
    }

    @Override
    public void put(Bundle bundle, String key, int[] value) {
      bundle.putIntArray(key, value);
    }

    @Override
    public Option<int[]> get(Bundle bundle, String key) {
      return ValueReaderSupport.readOptional(this, bundle, key);
    }
  }
}
