/*
 * Static helpers that drive a VideoSourceHolder: setting or reading its fallback source option,
 * loading a source by Uri, reloading, and passing a controller made from the application context
 * through W_2.MODULE$.a.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.T_2;
import S3.V_2;
import S3.W_2;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

public abstract class VideoWidgetHelper {
    public static void attachSink(VideoSourceHolder ownerView) {
        ownerView.setFallbackSourceOption((V_2) T_2.MODULE$);
    }

    public static Context getAppContext(VideoSourceHolder ownerView) {
        // The holder must itself be a ContextWrapper, or this cast throws ClassCastException.
        return ((ContextWrapper)ownerView).getApplicationContext();
    }

    public static V_2 resolveVolume(VideoSourceHolder ownerView) {
        MediaControllerFactory factory = MediaControllerFactory.MODULE$;
        // The controller is built from the application context, not from the holder itself.
        Object source = factory.createController(getAppContext(ownerView));
        return W_2.MODULE$.a(source);
    }

    public static void resetAndStop(VideoSourceHolder ownerView) {
        ownerView.setFallbackSourceOption((V_2) T_2.MODULE$);
        ownerView.reload();
    }

    public static void loadAndSubscribe(VideoSourceHolder ownerView) {
        ownerView.clearSource();
        ownerView.getControllerOption()
                .w(new ControllerTypeMatcher(ownerView))
                .b(new ControllerHider(ownerView));
    }

    public static void openUri(VideoSourceHolder ownerView, Uri uri) {
        // Records the Uri through W_2.MODULE$.a before setSource, so the fallback option is
        // already updated when the source changes.
        ownerView.setFallbackSourceOption(W_2.MODULE$.a(uri));
        ownerView.setSource(uri);
    }

    public static V_2 currentSource(VideoSourceHolder ownerView) {
        return ownerView.getFallbackSourceOption();
    }
}
