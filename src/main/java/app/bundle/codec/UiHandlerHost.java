/*
 * UI handler owner that can be bound to an Activity or Context.
 */
package app.bundle.codec;

import android.app.Activity;
import android.content.Context;

public interface UiHandlerHost extends UiHandlerOwner {
  void bindActivity(Activity activity);
  void bindContext(Context context);
}
