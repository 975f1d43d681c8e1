/*
 * Reads an optional typed value stored under a Bundle key.
 */
package app.bundle.codec;

import scala.Option;

import android.os.Bundle;

public interface BundleReader<A> {
  Option<A> get(Bundle bundle, String key);
}
