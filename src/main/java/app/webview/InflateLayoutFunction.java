/*
 * Inflates the video_loading layout with the activity's own layout inflater and no parent, so the
 * returned view is not attached anywhere. VideoChromeClientHelper.createLoadingView applies it.
 */
package app.webview;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.R;

import java.io.Serializable;

public final class InflateLayoutFunction extends j4.j_2<FragmentActivity, View> implements Serializable {
   public InflateLayoutFunction(VideoChromeHost videoChromeHost) {
   }

   @Override
   public final View apply_2(FragmentActivity activity) {
      LayoutInflater inflater = activity.getLayoutInflater();
      return inflater.inflate(R.layout.video_loading, null);
   }
}
