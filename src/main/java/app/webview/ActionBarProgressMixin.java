/*
 * Static helpers that an AppCompatActivity host calls from its own onCreate and onPostCreate. Each
 * helper first runs the host's superclass method through the host's forwarding method, then
 * requests window features or sets the support progress bar.
 */
package app.webview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ActionBarProgressMixin {
   public static void initMixin(ProgressListener.ActivityHost activityHost) {
   }

   public static void onCreateMixin(ProgressListener.ActivityHost host, Bundle savedInstanceState) {
      host.jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onCreate(savedInstanceState);
      AppCompatActivity activity = (AppCompatActivity) host;
      // Window features can only be requested before the content view is set, so this runs
      // straight after the superclass onCreate.
      activity.supportRequestWindowFeature(2);
      if (!ProgressFlags.MODULE$.isEnabled()) {
         activity.supportRequestWindowFeature(5);
      }
   }

   public static void onPostCreateMixin(ProgressListener.ActivityHost host, Bundle savedInstanceState) {
      host.jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onPostCreate(savedInstanceState);
      if (!ProgressFlags.MODULE$.isEnabled()) {
         ((AppCompatActivity)host).setSupportProgress(10000);
      }
   }
}
