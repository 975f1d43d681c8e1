/*
 * ActivityHost that can be given an Activity; HandlerSupport.bindActivity calls attachActivity.
 */
package app.deeplink;

import android.app.Activity;

public interface HandlerHost extends ActivityHost {
   void attachActivity(final Activity act);
}
