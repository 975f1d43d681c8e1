package app.bundle.codec;

import scala.Option;
import scala.Option$;

import android.os.Bundle;

public abstract class CodecSupport {
  /**
   * Called at initialization time.
   * @param converter the converter being initialized
   */
  public static void register(BundleConverter converter) {
  }

  /**
   * Reads a nested bundle and composes the value from it.
   */
  public static Option readNested(final BundleConverter composer, Bundle bundle, final String key) {
    // getBundle gives null for a missing key, and Option maps that to None. compose then runs only
    // when a nested bundle exists.
    return Option$.MODULE$.apply(bundle.getBundle(key)).flatMap(new ComposeFunction(composer));
  }

  public static void writeNested(BundleConverter composer, Bundle bundle, String key, Object value) {
    // The value is packed into a fresh bundle stored under key, which replaces any earlier value
    // there.
    Bundle nested = composer.toBundle(value);
    bundle.putBundle(key, nested);
  }
}
