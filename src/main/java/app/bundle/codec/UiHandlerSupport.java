package app.bundle.codec;

import scala.Option;

import cast.TypeCast;
import cast.MainLooperHelper;

import scala.reflect.ClassTag$;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

public abstract class UiHandlerSupport {
  /**
   * Called at initialization time.
   * @param host the host being initialized
   */
  public static void register(UiHandlerHost host) {
  }

  /**
   * Gets the UI handler of the host fragment's activity.
   */
  public static Option<Handler> uiHandler(UiHandlerHost uiHandlerHost) {
    // The host must be a Fragment, or this cast throws ClassCastException. The activity is then
    // viewed as a UiHandlerOwner through Cast.
    Option provider = TypeCast.MODULE$.apply(((Fragment) uiHandlerHost).getActivity())
        .as(ClassTag$.MODULE$.apply(UiHandlerOwner.class), MainLooperHelper.MODULE$.instance());
    // Gives None unless the cast succeeds and that owner holds a handler.
    return provider.flatMap(new UiHandlerGetter(uiHandlerHost));
  }

  public static void attachActivity(UiHandlerHost uiHandlerHost, Activity activity) {
    // The activity is bound before the cast below, so it stays bound even if the cast throws.
    uiHandlerHost.bindActivity(activity);
    // fails if the activity does not own a UI handler
    UiHandlerOwner owner = (UiHandlerOwner) activity;
  }

  public static void attachContext(UiHandlerHost uiHandlerHost, Context context) {
    // The context is bound before the cast below, so it stays bound even if the cast throws.
    uiHandlerHost.bindContext(context);
    // fails if the context does not own a UI handler
    UiHandlerOwner owner = (UiHandlerOwner) context;
  }
}
