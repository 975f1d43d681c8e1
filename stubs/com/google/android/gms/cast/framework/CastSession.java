// Stand-in for the Cast framework's CastSession (Google Play services, not served): a session with a stand-in
// device. The device takes the media loaded onto it (RemoteMediaClient), answers messages on the channels the
// sender opens ("seek,<seconds>" moves its position) and shows the media notification the Cast options ask for.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.MediaNotificationStandIn;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CastSession extends Session {
    private final CastContext castContext;
    private final CastDevice device;
    private final RemoteMediaClient remoteMediaClient;
    private final Map<String, Cast.MessageReceivedCallback> channels = new HashMap<>();

    CastSession(CastContext castContext, CastDevice device) {
        this.castContext = castContext;
        this.device = device;
        this.remoteMediaClient = new RemoteMediaClient(() -> MediaNotificationStandIn.show(castContext.getContext(),
                castContext.getCastOptions(), this));
    }

    public CastDevice getCastDevice() {
        return device;
    }

    /** Null until the session is connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        channels.put(namespace, callback);
    }

    /** Only channels the sender opened carry messages; on others the send fails. */
    public PendingResult<Status> sendMessage(String namespace, String message) {
        if (!isConnected() || !channels.containsKey(namespace)) {
            return new PendingResult<>(new Status(2100));
        }
        String[] parts = message.split(",");
        if (parts.length == 2 && parts[0].equals("seek")) {
            remoteMediaClient.seek((long) (Float.parseFloat(parts[1]) * 1000));
        }
        return new PendingResult<>(Status.SUCCESS);
    }

    void end(boolean stopCasting) {
        remoteMediaClient.endSession(stopCasting);
        MediaNotificationStandIn.cancel(castContext.getContext());
        setConnected(false);
    }
}
