// Stand-in for the Cast framework's UIMediaController (Google Play services, not served): binds views of a
// controller screen to the current session's player.
package com.google.android.gms.cast.framework.media.uicontroller;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class UIMediaController {
    private final Activity activity;

    public UIMediaController(Activity activity) {
        this.activity = activity;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        CastSession session = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }

    public void bindViewToForward(View view, long skipStepMs) {
        view.setOnClickListener(v -> seekBy(skipStepMs));
    }

    public void bindViewToRewind(View view, long skipStepMs) {
        view.setOnClickListener(v -> seekBy(-skipStepMs));
    }

    public void bindViewToTogglePlayback(View view) {
        view.setOnClickListener(v -> {
            RemoteMediaClient client = getRemoteMediaClient();
            if (client != null) {
                client.togglePlayback();
            }
        });
    }

    private void seekBy(long deltaMs) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null) {
            client.seek(client.getApproximateStreamPosition() + deltaMs);
        }
    }
}
