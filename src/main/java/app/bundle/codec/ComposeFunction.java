/*
 * Wraps a converter as a function from Bundle to Option, so CodecSupport.readNested can flatMap an
 * optional nested Bundle and call compose only when one is present.
 */
package app.bundle.codec;

import scala.Option;

import android.os.Bundle;

import scala.runtime.AbstractFunction1;

import java.io.Serializable;

public final class ComposeFunction extends AbstractFunction1<Bundle, Option<Object>> implements Serializable {
  private final BundleConverter<Object> composer;

  public ComposeFunction(final BundleConverter<Object> target) {
    composer = target;
  }

  @Override
  public final Option<Object> apply(final Bundle input) {
    return composer.compose(input);
  }
}
