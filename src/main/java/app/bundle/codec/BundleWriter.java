/*
 * Stores a typed value under a key in a Bundle.
 */
package app.bundle.codec;

import android.os.Bundle;

public interface BundleWriter<A> {
  void put(Bundle bundle, String key, A value);
}
