/*
 * Supplies the Handler that CommandSender posts command messages to; a null handler makes every
 * send report false.
 */
package app.deeplink;

import android.os.Handler;

public interface ActivityHost {
    Handler getActyCmdHandler();
}
