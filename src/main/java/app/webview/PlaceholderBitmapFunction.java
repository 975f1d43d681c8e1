/*
 * Decodes the video_placeholder drawable from the activity's resources.
 * VideoChromeClientHelper.createPlaceholderBitmap applies it to the host fragment's activity when
 * there is one.
 */
package app.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import app.R;

import java.io.Serializable;

public final class PlaceholderBitmapFunction extends j4.j_2<FragmentActivity, Bitmap> implements Serializable {
   public PlaceholderBitmapFunction(VideoChromeHost videoChromeHost) {
   }

   @Override
   public final Bitmap apply_2(FragmentActivity activity) {
      return BitmapFactory.decodeResource(activity.getResources(), R.drawable.video_placeholder);
   }
}
