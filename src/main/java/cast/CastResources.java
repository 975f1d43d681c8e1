package cast;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.media3.ui.DefaultMediaDescriptionAdapter;
import androidx.media3.ui.PlayerNotificationManager;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import app.R;

/**
 * What the players need of the Cast build: whether Cast is built in (the manifest names a Cast
 * options provider), whether a Cast session is connected, the secure mode, and the parts of the
 * playback notification.
 */
public final class CastResources {
    private static final String OPTIONS_PROVIDER_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private CastResources() {
    }

    /** True when the manifest names a Cast options provider, as the Cast build does. */
    public static boolean isSupported(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getString(OPTIONS_PROVIDER_KEY) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True while a Cast session is connected; always false in a build without Cast. */
    public static boolean isCastConnected(Activity activity) {
        if (!isSupported(activity)) {
            return false;
        }
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        return session != null && session.isConnected();
    }

    /** In secure mode the player's window is kept out of screenshots and non-secure displays. */
    public static boolean isSecureModeEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.secureModeEnabled);
    }

    /** The playback notification shows the item's title and artwork. */
    public static PlayerNotificationManager.MediaDescriptionAdapter getDescriptionAdapter() {
        return new DefaultMediaDescriptionAdapter(null);
    }

    public static int getSmallIconRes() {
        return R.drawable.notification_small_icon;
    }
}
