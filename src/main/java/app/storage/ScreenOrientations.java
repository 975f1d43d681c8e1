/*
 * Applies the screen orientation saved in the default shared preferences to an activity.
 * OrientationSetter reads the name stored under the orientation key and falls back to the default
 * name from resources. It maps the name to an orientation code by comparing it with string
 * resources. applyOrientation sets the code only when the name is recognized.
 */
package app.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import res.StringRes;

public class ScreenOrientations {
   /**
    * Every lookup goes through the default shared preferences, so the orientation key is shared
    * with the rest of the app's settings.
    */
   public static SharedPreferences getPreferences(Context context) {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      return preferences;
   }

   public static class OrientationSetter {
      private final Context context;

      private String getStoredOrientationName() {
         String key = this.context.getString(StringRes.pref_key_orientation);
         String stored = getPreferences(this.context).getString(key, (String)null);
         String name;
         // A missing key and an empty stored value both fall back to the default name.
         if (!TextUtils.isEmpty((CharSequence)stored)) {
            name = stored;
         } else {
            String defaultName = this.getDefaultName();
            name = defaultName;
         }

         return name;
      }

      private Integer getStoredOrientation() {
         Integer orientation = this.toOrientationCode(this.getStoredOrientationName());
         return orientation;
      }

      public static void applyOrientation(Activity activity) {
         Integer orientation = (new ScreenOrientations.OrientationSetter((Context)activity)).getStoredOrientation();
         // An unrecognized name maps to null, which leaves the activity's requested orientation
         // unchanged.
         if (orientation != null) {
            activity.setRequestedOrientation(orientation.intValue());
         }

      }

      private Integer toOrientationCode(String name) {
         Integer code;
         // The literals are the platform's screen-orientation values for each named mode, such as
         // 1 for portrait and -1 for unspecified. The checks run in order and the first match
         // wins.
         if (name.equals(this.context.getString(StringRes.value_orientation_portrait))) {
            code = 1;
         } else if (name.equals(this.context.getString(StringRes.value_orientation_landscape))) {
            code = 0;
         } else if (name.equals(this.context.getString(StringRes.value_orientation_nosensor))) {
            code = 5;
         } else if (name.equals(this.context.getString(StringRes.value_orientation_sensor))) {
            code = 4;
         } else if (name.equals(this.context.getString(StringRes.value_orientation_unspecified))) {
            code = -1;
         } else if (name.equals(this.context.getString(StringRes.value_orientation_sensor_landscape))) {
            code = 6;
         } else {
            code = null;
         }

         return code;
      }

      public String getDefaultName() {
         String name = this.context.getString(StringRes.value_orientation_default);
         return name;
      }

      public OrientationSetter(Context context) {
         this.context = context;
      }
   }
}
