/*
 * Builds the Cast framework configuration for the app. It sets up a media notification with
 * rewind, play/pause and stop-casting actions, and both the notification tap and the expanded
 * controller open ExpandedControlActivity. It also takes an optional skip step from the configured
 * backward button, reads the receiver application ID from a string resource, and turns on the
 * reconnection service.
 */
package jp.co.ixnerex.cencplayerlib.castplayer;

import controls.ControlButtonRegistry;

import cast.CastResources;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

import castui.CastStrings;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        String expandedControllerActivityClassName = ExpandedControlActivity.class.getName();
        List<String> buttonActions = new ArrayList<>();
        buttonActions.add("com.google.android.gms.cast.framework.action.REWIND");
        buttonActions.add("com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK");
        buttonActions.add("com.google.android.gms.cast.framework.action.STOP_CASTING");
        // The compact-view indices {0, 1} select rewind and play/pause from the action list, so
        // stop casting appears only in the expanded notification.
        NotificationOptions.Builder notificationOptionsBuilder = new NotificationOptions.Builder()
                .setTargetActivityClassName(expandedControllerActivityClassName)
                .setActions(buttonActions, new int[]{0, 1})
                .setSmallIconDrawableResId(CastResources.getSmallIconRes());
        // The rewind button's skip step, if configured, also applies to the notification
        ControlButtonRegistry.forContext(context).get(ControlButtonRegistry.ButtonType.STD_backward)
            .map(ControlButtonRegistry.ButtonSpec::getIncrementMs)
            .ifPresent(notificationOptionsBuilder::setSkipStepMs);

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptionsBuilder.build())
            .setExpandedControllerActivityClassName(expandedControllerActivityClassName)
            .build();

        // The receiver ID comes from a resource, so a different receiver is chosen by changing
        // that resource rather than this code.
        return new CastOptions.Builder()
            .setReceiverApplicationId(context.getString(CastStrings.receiverAppId))
            .setEnableReconnectionService(true)
            .setCastMediaOptions(mediaOptions)
            .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null supplies no session providers beyond the Cast one.
        return null;
    }

}
