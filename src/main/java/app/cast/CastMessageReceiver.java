/*
 * Message callback bound to one fixed custom namespace, which CastManager uses both to register
 * for incoming messages and to send outgoing ones.
 */
package app.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

public class CastMessageReceiver implements Cast.MessageReceivedCallback {
    protected String namespace;

    public CastMessageReceiver() {
        this.namespace = "urn:x-cast:com.google.ads.ima.cast";
    }

    public String getNamespace() {
        return this.namespace;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String str, String str2) {
        // split always yields at least one element, so index 0 is present for any non-null
        // payload.
        str2.split(",")[0].getClass();
    }
}
