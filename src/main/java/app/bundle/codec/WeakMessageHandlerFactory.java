/*
 * Singleton that wraps a receiver function in a WeakReference and builds a WeakMessageHandler for
 * it; the caller must keep the receiver referenced for messages to arrive.
 */
package app.bundle.codec;

import scala.Function1;

import android.os.Message;

import scala.runtime.BoxedUnit;

import java.lang.ref.WeakReference;

public final class WeakMessageHandlerFactory {
  public static WeakMessageHandlerFactory MODULE$ = null;

  static {
    new WeakMessageHandlerFactory();
  }

  private WeakMessageHandlerFactory() {
    MODULE$ = this;
  }

  public WeakMessageHandler create(Function1<Message, BoxedUnit> receiver) {
    return new WeakMessageHandler(new WeakReference(receiver));
  }
}
