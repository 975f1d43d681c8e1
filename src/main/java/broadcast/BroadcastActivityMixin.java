/*
 * Runs the lifecycle steps for an activity that mixes in the broadcast receiver.
 */
package broadcast;

import android.content.Context;

/**
 * Lifecycle logic of {@link UnitedBroadcastReceiver.ActivityMixin}: the receiver is registered
 * from onStart to onStop.
 */
public abstract class BroadcastActivityMixin {
    /**
     * Nothing to set up, because the host supplies its own receiver.
     */
    public static void init(UnitedBroadcastReceiver.ActivityMixin host) {
    }

    public static void onStart(UnitedBroadcastReceiver.ActivityMixin host) {
        // The host's own onStart runs before registration, and in onStop unregistering comes
        // before the host's onStop, so the receiver is live only within those calls.
        host.jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStart();
        // The cast requires the host to be a Context.
        host.unitedBroadcastReceiver().registerTo((Context) host);
    }

    public static void onStop(UnitedBroadcastReceiver.ActivityMixin host) {
        host.unitedBroadcastReceiver().unregisterFrom((Context) host);
        host.jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStop();
    }
}
