// Stand-in for the Cast SDK's Cast class (Google Play services, not served): the custom-message callback.
package com.google.android.gms.cast;

public final class Cast {
    private Cast() {
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
