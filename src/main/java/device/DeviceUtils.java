/*
 * Tells whether the device is currently in television UI mode, as reported by the UI mode service.
 */
package device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isTelevision(Context context) {
        final UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UI mode service counts as not a television.
        return null != uiModeManager
                && Configuration.UI_MODE_TYPE_TELEVISION == uiModeManager.getCurrentModeType();
    }
}
