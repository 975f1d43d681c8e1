/*
 * Accessor that also converts a whole value to and from its own Bundle.
 */
package app.bundle.codec;

import scala.Option;

import android.os.Bundle;

public interface BundleConverter<A> extends BundleAccessor<A> {
  Bundle toBundle(A input);
  Option<A> compose(Bundle bundle);
}
