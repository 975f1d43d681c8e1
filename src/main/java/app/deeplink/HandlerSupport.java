package app.deeplink;

import android.app.Activity;
import android.os.Handler;

public abstract class HandlerSupport {
   public static void initHandlerHost(HandlerHost host) {
   }

   /**
    * The host must also be an androidx.fragment.app.Fragment, or this cast throws ClassCastException.
    */
   public static Handler handler(HandlerHost host) {
      return (Handler)cast.TypeCast.MODULE$.a(((androidx.fragment.app.Fragment)host).getActivity())
         .a(i4.e_2.MODULE$.r(ActivityHost.class), cast.MainLooperHelper.MODULE$.a())
         .r(new ActivityHandlerGetter(host))
         .t(S3.b0_2.MODULE$.k());
   }

   public static void bindActivity(HandlerHost host, Activity act) {
      // The activity is attached before the cast below, so it stays attached even when that cast
      // throws.
      host.attachActivity(act);
      // fails when the activity is not an ActivityHost
      ActivityHost activityHost = (ActivityHost)act;
   }
}
