/*
 * Builds the reflective handles that ControllerBridge and FakeControllerBridge cache. Each factory
 * casts the given PlayerBridge to ReflectiveBridge and asks it for a field or method by name, so
 * the argument must also be a ReflectiveBridge or the cast throws ClassCastException.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import bridge.ReflectiveBridge;
import i4.k_2;

public abstract class BridgeFieldsKt {

    /**
     * Empty; both bridge constructors call it after BridgeBase is set up.
     */
    public static void initBridge(PlayerBridge bridge) {
    }

    public static ReflectiveBridge.BridgeField newPlayerField(PlayerBridge bridge) {
        return ((ReflectiveBridge)bridge).newField("mPlayer", k_2.MODULE$.p(MediaController.MediaPlayerControl.class));
    }

    public static ReflectiveBridge.BridgeField newProgressField(PlayerBridge bridge) {
        return ((ReflectiveBridge)bridge).newField("mProgress", k_2.MODULE$.p(ProgressBar.class));
    }

    public static ReflectiveBridge.BridgeField newSeekListenerField(PlayerBridge bridge) {
        return ((ReflectiveBridge)bridge).newField("mSeekListener", k_2.MODULE$.p(SeekBar.OnSeekBarChangeListener.class));
    }

    public static ReflectiveBridge.BridgeMethod newStringForTimeMethod(PlayerBridge bridge) {
        return ((ReflectiveBridge)bridge).newMethod1("stringForTime", k_2.MODULE$.i(), k_2.MODULE$.p(String.class));
    }
}
