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
 * The resources of the app's notifications (download services, media session, Cast): the small
 * icon and the accent colour, which the callers ask for under several names; and what the players
 * need of the Cast build: whether Cast is built in (the manifest names a Cast options provider),
 * whether a Cast session is connected, the secure mode, and the playback notification's adapter.
 */
public final class CastResources {
    private static final String OPTIONS_PROVIDER_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private CastResources() {
    }

    /** The notifications' small icon (a drawable resource). */
    public static int getNotificationIcon() {
        return R.drawable.notification_small_icon;
    }

    public static int getIconResId() {
        return getNotificationIcon();
    }

    public static int getIconRes() {
        return getNotificationIcon();
    }

    public static int getSmallIconRes() {
        return getNotificationIcon();
    }

    public static int getSmallIconResId() {
        return getNotificationIcon();
    }

    /** The notifications' accent colour (a colour resource). */
    public static int getNotificationColor() {
        return R.color.notification_color;
    }

    public static int getNotificationColorId() {
        return getNotificationColor();
    }

    public static int getColorResId() {
        return getNotificationColor();
    }

    public static int getColorRes() {
        return getNotificationColor();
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
}
