package app.bundle.codec;

import scala.None$;
import scala.Option;
import scala.Option$;

import android.os.Bundle;

public abstract class ValueReaderSupport {
  /**
   * Called at initialization time.
   * @param codec the codec being initialized
   */
  public static void register(BasicCodecs.ValueCodec codec) {
  }

  /**
   * Reads the value stored under the key, or None if the key is absent.
   */
  public static Option readOptional(final BasicCodecs.ValueCodec codec, Bundle bundle, final String key) {
    // This check is what separates an absent key from a stored default such as 0 for ints.
    if (bundle.containsKey(key)) {
      // Option maps null to None, so a present key holding null or a wrong-typed value also reads
      // as None.
      return Option$.MODULE$.apply(codec.read(bundle, key));
    } else {
      return None$.MODULE$;
    }
  }
}
