// Stand-in for the Cast framework's Session (Google Play services, not served): a connection to a device.
package com.google.android.gms.cast.framework;

public abstract class Session {
    private boolean connected;
    private final String sessionId = java.util.UUID.randomUUID().toString();

    public boolean isConnected() {
        return connected;
    }

    public String getSessionId() {
        return sessionId;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
