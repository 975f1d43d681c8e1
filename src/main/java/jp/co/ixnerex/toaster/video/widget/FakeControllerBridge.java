/*
 * Wraps a MediaFakeController in BridgeBase on the main looper, with the type token built from
 * MediaFakeController.class, and exposes the same reflective handles as ControllerBridge. The
 * player, seek listener and stringForTime handles are created once each under double-checked
 * locking. The accessor tests its bit in the volatile initFlags, and the synchronized helper tests
 * again, builds through BridgeFieldsKt, assigns and then sets the bit. mProgress is rebuilt on
 * each call.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;
import android.widget.MediaFakeController;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import bridge.BridgeBase;
import bridge.ReflectiveBridge;
import i4.k_2;
import scala.runtime.BoxedUnit;
import cast.MainLooperHelper;

public final class FakeControllerBridge extends BridgeBase<MediaFakeController> implements PlayerBridge {
    // Bit 1: seek listener, bit 2: player, bit 4: stringForTime have been created.
    private volatile byte initFlags;
    private BridgeField<SeekBar.OnSeekBarChangeListener> seekListenerField;
    private BridgeField<MediaController.MediaPlayerControl> playerField;
    private BridgeMethod<Object, String> stringForTimeField;

    public FakeControllerBridge(MediaFakeController instance) {
        super(instance, k_2.MODULE$.p(MediaFakeController.class), MainLooperHelper.MODULE$.mainLooper());
        BridgeFieldsKt.initBridge(this);
    }

    private ReflectiveBridge.BridgeField lazyPlayerField() {
        synchronized (this) {
            if ((byte) (initFlags & 2) == 0) {
                playerField = BridgeFieldsKt.newPlayerField(this);
                // Assigning before setting the bit keeps the unlocked path in mPlayer from
                // returning a null handle.
                initFlags |= 2;
            }
            BoxedUnit unit = BoxedUnit.UNIT;
        }
        return playerField;
    }

    @Override
    public BridgeField<MediaController.MediaPlayerControl> mPlayer() {
        if ((byte) (initFlags & 2) == 0) {
            return lazyPlayerField();
        }
        return playerField;
    }

    @Override
    public BridgeField<ProgressBar> mProgress() {
        return BridgeFieldsKt.newProgressField(this);
    }

    private ReflectiveBridge.BridgeField lazySeekListenerField() {
        synchronized (this) {
            // The second test under the lock stops two threads that both saw the bit clear from
            // building two handles.
            if ((byte) (initFlags & 1) == 0) {
                seekListenerField = BridgeFieldsKt.newSeekListenerField(this);
                initFlags |= 1;
            }
            BoxedUnit unit = BoxedUnit.UNIT;
        }
        return seekListenerField;
    }

    @Override
    public BridgeField<SeekBar.OnSeekBarChangeListener> mSeekListener() {
        if ((byte) (initFlags & 1) == 0) {
            return lazySeekListenerField();
        }
        return seekListenerField;
    }

    private ReflectiveBridge.BridgeMethod lazyStringForTimeField() {
        synchronized (this) {
            if ((byte) (initFlags & 4) == 0) {
                stringForTimeField = BridgeFieldsKt.newStringForTimeMethod(this);
                initFlags |= 4;
            }
            BoxedUnit unit = BoxedUnit.UNIT;
        }
        return stringForTimeField;
    }

    @Override
    public BridgeMethod<Object, String> stringForTime() {
        // Bits are independent: with flags 2 only the player was built, so this call still takes
        // the locked helper.
        if ((byte) (initFlags & 4) == 0) {
            return lazyStringForTimeField();
        }
        return stringForTimeField;
    }
}
