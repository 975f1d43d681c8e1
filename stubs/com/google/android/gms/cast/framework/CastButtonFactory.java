// Stand-in for the Cast framework's CastButtonFactory (Google Play services, not served): makes a
// MediaRouteButton (on its own or as a menu item's action view) start or end a session on a stand-in device.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        CastContext castContext = CastContext.getSharedInstance(context);
        button.setRouteClickAction(() -> {
            SessionManager sessionManager = castContext.getSessionManager();
            if (sessionManager.getCurrentCastSession() != null) {
                sessionManager.endCurrentSession(true);
            } else if (!CastDevices.list().isEmpty()) {
                sessionManager.startSession(CastDevices.list().get(0));
            }
        });
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("No menu item with id " + menuResourceId);
        }
        MediaRouteButton button = new MediaRouteButton(context);
        setUpMediaRouteButton(context, button);
        item.setActionView(button);
        return item;
    }
}
