/*
 * MediaController that, at construction, swaps three private listeners of MediaFakeController for
 * wrappers and keeps the originals to delegate to. Dragging the seek bar pauses a playing player
 * and restarts it when the drag ends. ffwd and rew clicks share one timestamp, so a click within
 * 400 ms of the last accepted click of either kind is dropped. setMediaPlayer must run before the
 * first drag, because the seek wrapper calls the player it records.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.MediaFakeController;
import android.widget.SeekBar;

import java.lang.reflect.Field;

/**
 * シーク中は再生を一時停止し、早送り・巻き戻しの連続押下を間引く MediaController です。
 */
public class SeekAwareMediaController extends SystemUiAwareMediaController {

    private MediaController.MediaPlayerControl mediaPlayerControl;

    private SeekBar.OnSeekBarChangeListener seekListener;

    private View.OnClickListener ffwdListener;

    private View.OnClickListener rewListener;
    private final long clickIntervalMs = 400L;

    /**
     * Starts at construction time, so a click within 400 ms of creating the controller is also
     * dropped; only accepted clicks move it.
     */
    private long lastClickTime = System.currentTimeMillis();

    public SeekAwareMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super returns, so the originals read reflectively are whatever
        // MediaFakeController's constructor left in those fields.
        replaceMediaListeners();
    }

    public SeekAwareMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        replaceMediaListeners();
    }

    public SeekAwareMediaController(Context context) {
        super(context);
        replaceMediaListeners();
    }

    @SuppressWarnings("InnerClassTooDeeplyNested")
    private void replaceMediaListeners() {
        final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

            // Records whether this drag paused playback, so only a drag that paused the player
            // restarts it.
            boolean wasPlaying;

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (seekListener != null) {
                    seekListener.onProgressChanged(bar, progress, fromuser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (seekListener != null) {
                    seekListener.onStartTrackingTouch(bar);
                }
                // The original listener is told first; then a player that is playing is paused for
                // the duration of the drag.
                wasPlaying = mediaPlayerControl.isPlaying();
                if (wasPlaying) {
                    mediaPlayerControl.pause();
                }

            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (wasPlaying) {
                    // Cleared before start, so a second stop without a new start does not start
                    // playback again.
                    wasPlaying = false;
                    mediaPlayerControl.start();
                }
                if (seekListener != null) {
                    seekListener.onStopTrackingTouch(bar);
                }
            }
        };
        final View.OnClickListener ffwdClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no original listener the click is ignored and lastClickTime stays
                // unchanged.
                if (ffwdListener != null) {
                    final long curTime = System.currentTimeMillis();
                    // E.g. last accepted click at 1000 ms: a click at 1300 is dropped (300 < 400),
                    // while one at 1400 passes (400 is not < 400) and moves lastClickTime to 1400.
                    if (curTime - lastClickTime < clickIntervalMs) {
                        return;
                    }
                    lastClickTime = curTime;
                    ffwdListener.onClick(view);
                }
            }
        };
        final View.OnClickListener rewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewListener != null) {
                    final long curTime = System.currentTimeMillis();
                    if (curTime - lastClickTime < clickIntervalMs) {
                        return;
                    }
                    lastClickTime = curTime;
                    rewListener.onClick(view);
                }
            }
        };

        // MediaFakeController の既存リスナーを保持したうえで差し替えます。
        try {
            // Each field is read before it is overwritten, and the swaps run in order, so an
            // exception on the second or third leaves the earlier swaps in place and skips the
            // later ones.
            final Field f1 = MediaFakeController.class.getDeclaredField("mSeekListener");
            f1.setAccessible(true);
            seekListener = (SeekBar.OnSeekBarChangeListener) f1.get(this);
            f1.set(this, seekBarListener);

            final Field f2 = MediaFakeController.class.getDeclaredField("mFfwdListener");
            f2.setAccessible(true);
            ffwdListener = (View.OnClickListener) f2.get(this);
            f2.set(this, ffwdClickListener);

            final Field f3 = MediaFakeController.class.getDeclaredField("mRewListener");
            f3.setAccessible(true);
            rewListener = (View.OnClickListener) f3.get(this);
            f3.set(this, rewClickListener);
        } catch (NoSuchFieldException | SecurityException | IllegalAccessException | IllegalArgumentException | NullPointerException e) {
            // NOP
        }
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        super.setMediaPlayer(player);
        mediaPlayerControl = player;
    }
}
