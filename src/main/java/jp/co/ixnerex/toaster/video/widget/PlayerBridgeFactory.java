/*
 * Singleton that picks the PlayerBridge for a controller: FakeControllerBridge for a
 * MediaFakeController, ControllerBridge for any other.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;
import android.widget.MediaFakeController;

public final class PlayerBridgeFactory {

    static {
        new PlayerBridgeFactory();
    }

    private PlayerBridgeFactory() {
        PlayerBridgeFactory.MODULE$ = this;
    }

    public PlayerBridge createBridge(MediaController controller) {
        // Each call builds a new bridge, so its lazily cached handles are not shared between
        // calls.
        return controller instanceof MediaFakeController
                ? new FakeControllerBridge((MediaFakeController)controller)
                : new ControllerBridge(controller);
    }

    public static PlayerBridgeFactory MODULE$;
}
