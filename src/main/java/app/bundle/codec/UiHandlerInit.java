/*
 * Gives an owner a Handler bound to the main looper, for main-thread work.
 */
package app.bundle.codec;

import scala.Some;

import android.os.Handler;
import android.os.Looper;

public abstract class UiHandlerInit {
  public static void initUiHandler(MutableUiHandlerOwner owner) {
    owner.setUiHandler(new Some(new Handler(Looper.getMainLooper())));
  }
}
