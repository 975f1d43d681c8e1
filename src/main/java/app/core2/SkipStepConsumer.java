/*
 * Raw Consumer that casts each accepted value to Integer and sets it as the notification builder's
 * skip step in milliseconds. A non-Integer throws ClassCastException, and null throws
 * NullPointerException.
 */
package app.core2;

import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.function.Consumer;

public final class SkipStepConsumer implements Consumer {
  public final NotificationOptions.Builder builder;

  public SkipStepConsumer(final NotificationOptions.Builder builder) {
    this.builder = builder;
  }

  @Override
  public final void accept(final Object value) {
    builder.setSkipStepMs(((Integer) value).intValue());
  }
}
