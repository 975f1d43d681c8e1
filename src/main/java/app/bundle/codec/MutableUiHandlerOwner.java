/*
 * UI handler owner whose optional Handler can be replaced, as UiHandlerInit does.
 */
package app.bundle.codec;

import scala.Option;

import android.os.Handler;

public interface MutableUiHandlerOwner extends UiHandlerOwner {
  void setUiHandler(Option<Handler> instance);
  @Override
  Option<Handler> getUiHandler();
}
