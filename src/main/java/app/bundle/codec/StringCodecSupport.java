package app.bundle.codec;

import util.Stringifier;

public abstract class StringCodecSupport {
  /**
   * Called at initialization time.
   * @param codecs the codecs instance being initialized
   */
  public static void register(StringCodecs codecs) {
  }

  /**
   * Creates a new string value codec.
   */
  public static StringCodecs.StringValueCodec create(StringCodecs owner, Stringifier stringifier) {
    // Builds a fresh codec on every call, with no caching.
    return new StringCodecs.StringValueCodec(owner, stringifier);
  }
}
