/*
 * State and callbacks that VideoChromeClientHelper needs from the fragment showing a web view: its
 * sessions, the custom view hooks and the fragment itself.
 */
package app.webview;

import android.view.View;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

public interface VideoChromeHost {
   void setSessions(S3.V_2<CustomViewSession> option);

   void attachCustomView(View view, WebChromeClient.CustomViewCallback callback);

   void releaseSessions();

   Fragment fragment();

   S3.V_2<CustomViewSession> getSessions();
}
