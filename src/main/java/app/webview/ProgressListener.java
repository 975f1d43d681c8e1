/*
 * Listener that ProgressChromeHelper calls before it updates the progress bar. The nested
 * ActivityHost lets ActionBarProgressMixin call an activity's superclass onCreate and
 * onPostCreate.
 */
package app.webview;

import android.os.Bundle;
import android.webkit.WebView;

public interface ProgressListener {
   void onProgressChanged2(WebView view, int progress);

   public interface ActivityHost {
      void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onCreate(Bundle savedInstanceState);

      void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onPostCreate(Bundle savedInstanceState);
   }
}
