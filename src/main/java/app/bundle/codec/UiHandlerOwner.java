/*
 * Exposes an optional Handler for posting work to the UI.
 */
package app.bundle.codec;

import scala.Option;

import android.os.Handler;

public interface UiHandlerOwner {
  Option<Handler> getUiHandler();
}
