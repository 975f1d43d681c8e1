/*
 * Reports page loading progress to the listener first, then to the window progress bar of the
 * activity that owns the web view. An AppCompatActivity gets the support progress calls and a
 * plain Activity gets the framework ones. Any other context gets only the listener call.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ProgressChromeHelper {
   public static void initProgress(ProgressListener progressListener) {
   }

   public static void updateProgress(ProgressListener progressListener, WebView view, int progress) {
      progressListener.onProgressChanged2(view, progress);
      // Multiplies by 100: for example, 37 becomes 3700 and 100 becomes 10000, the same value
      // ActionBarProgressMixin sets in onPostCreate.
      int scaledProgress = progress * 100;
      boolean indeterminate;
      // The indeterminate indicator is chosen only while the flag is off and the page is below
      // 100. With the flag on, the scaled value is always set.
      if (!ProgressFlags.MODULE$.isEnabled() && progress < 100) {
         indeterminate = true;
      } else {
         indeterminate = false;
      }

      Context context = view.getContext();
      if (context instanceof AppCompatActivity) {
         AppCompatActivity appCompatActivity = (AppCompatActivity)context;
         if (indeterminate) {
            appCompatActivity.setSupportProgressBarIndeterminateVisibility(indeterminate);
            scala.runtime.BoxedUnit unit = scala.runtime.BoxedUnit.UNIT;
         } else {
            appCompatActivity.setSupportProgress(scaledProgress);
            scala.runtime.BoxedUnit unit = scala.runtime.BoxedUnit.UNIT;
         }
      } else {
         // Contexts that are not activities skip the progress bar entirely.
         if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (indeterminate) {
               activity.setProgressBarIndeterminateVisibility(indeterminate);
               scala.runtime.BoxedUnit unit = scala.runtime.BoxedUnit.UNIT;
               return;
            }

            activity.setProgress(scaledProgress);
         }

         scala.runtime.BoxedUnit unit = scala.runtime.BoxedUnit.UNIT;
      }
   }
}
