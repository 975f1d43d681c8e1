// Stand-in for the Cast SDK's CastDevice (Google Play services, not served): a receiver device on the
// network, known by a friendly name. Devices are put on the stand-in network by CastDevices.
package com.google.android.gms.cast;

import java.util.UUID;

public class CastDevice {
    private final String deviceId = UUID.randomUUID().toString();
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
