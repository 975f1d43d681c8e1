package broadcast;

import scala.Function0;

public final class UnitedBroadcastReceivers {
    public static final UnitedBroadcastReceivers INSTANCE = new UnitedBroadcastReceivers();

    private UnitedBroadcastReceivers() {
    }

    /**
     * A new receiver that runs the callback when the action arrives.
     */
    public UnitedBroadcastReceiver register(String action, Function0<?> callback) {
        return new UnitedBroadcastReceiver().register(action, callback);
    }
}
