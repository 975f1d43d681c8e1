/*
 * Function that reads the optional UI Handler from an owner, letting UiHandlerSupport flatMap an
 * optional owner into an optional Handler.
 */
package app.bundle.codec;

import scala.Option;

import android.os.Handler;

import scala.runtime.AbstractFunction1;

import java.io.Serializable;

public final class UiHandlerGetter extends AbstractFunction1<UiHandlerOwner, Option<Handler>> implements Serializable {
  public UiHandlerGetter(final UiHandlerHost target) {
  }

  @Override
  public final Option<Handler> apply(final UiHandlerOwner input) {
    return input.getUiHandler();
  }
}
