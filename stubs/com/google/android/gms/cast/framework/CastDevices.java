// Stand-in only, no counterpart in the Cast framework (Google Play services, not served): the network that
// this folder's Cast framework stand-in discovers devices on. It holds no device unless the start (system
// property "cast.device", a friendly name) or a test connects one.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public final class CastDevices {
    public static final String SETTING = "cast.device";

    private static final List<CastDevice> devices = new ArrayList<>();

    private CastDevices() {
    }

    /** Puts a device on the network; a running Cast context reports it to its state listeners. */
    public static CastDevice connect(String friendlyName) {
        CastDevice device = new CastDevice(friendlyName);
        devices.add(device);
        CastContext context = CastContext.getSharedInstance();
        if (context != null) {
            context.notifyCastState();
        }
        return device;
    }

    /**
     * Ends any session, takes every device off the network and forgets the Cast context, so the next
     * application start builds a fresh one, as a new process would.
     */
    public static void reset() {
        CastContext context = CastContext.getSharedInstance();
        if (context != null) {
            context.getSessionManager().endCurrentSession(true);
        }
        devices.clear();
        if (context != null) {
            context.notifyCastState();
        }
        CastContext.forget();
    }

    /** The device plays the media loaded onto it to its end. */
    public static void playToEnd() {
        CastContext context = CastContext.getSharedInstance();
        CastSession session = context == null ? null : context.getSessionManager().getCurrentCastSession();
        if (session != null && session.getRemoteMediaClient() != null) {
            session.getRemoteMediaClient().finish();
        }
    }

    static List<CastDevice> list() {
        return devices;
    }

    static void connectFromSetting() {
        String name = System.getProperty(SETTING);
        if (name != null && !name.isEmpty() && devices.isEmpty()) {
            devices.add(new CastDevice(name));
        }
    }
}
