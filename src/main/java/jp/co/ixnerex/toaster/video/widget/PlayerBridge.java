/*
 * Declares reflective handles to a media controller's mPlayer, mProgress and mSeekListener fields
 * and its stringForTime method; PlayerBridgeFactory picks ControllerBridge or FakeControllerBridge
 * to implement it.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import bridge.ReflectiveBridge;

public interface PlayerBridge {
    ReflectiveBridge.BridgeField<MediaController.MediaPlayerControl> mPlayer();

    ReflectiveBridge.BridgeField<ProgressBar> mProgress();

    ReflectiveBridge.BridgeField<SeekBar.OnSeekBarChangeListener> mSeekListener();

    ReflectiveBridge.BridgeMethod<Object, String> stringForTime();
}
