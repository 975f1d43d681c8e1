/*
 * Extends the full-screen media controller by using reflection to replace the platform
 * MediaController's seek-bar, fast-forward and rewind listeners with wrappers that still call the
 * originals. The seek wrapper pauses a playing player while the bar is dragged and restarts it on
 * release. The two button wrappers share one timestamp, so a press of either is dropped when it
 * comes less than 400 ms after the last accepted press of either. setMediaPlayer must be called
 * before a drag starts, since the seek wrapper uses the stored player.
 */
package jp.co.ixnerex.drm.android.video.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;
import android.widget.SeekBar;

import java.lang.reflect.Field;

import jp.co.ixnerex.drm.android.video.FullScreenMediaController;

public class DebouncedMediaController extends FullScreenMediaController {
    private OnClickListener fastForwardListener;
    /**
     * Set at construction, so a button press within 400 ms of creating the controller is dropped.
     */
    private long lastClickTime = System.currentTimeMillis();
    private final long minClickIntervalMs = 400;
    /**
     * Filled only by setMediaPlayer, and the seek wrapper calls it directly, so it must be set
     * before the bar is first dragged.
     */
    private MediaPlayerControl mediaPlayer;
    private OnClickListener rewindListener;
    /**
     * Original listeners read from the platform fields; one stays null if reflection fails before
     * reaching it, and the wrappers then skip the delegation.
     */
    private SeekBar.OnSeekBarChangeListener seekListener;

    public DebouncedMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
        hookControllerListeners();
    }

    public DebouncedMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        hookControllerListeners();
    }

    public DebouncedMediaController(Context context) {
        super(context);
        hookControllerListeners();
    }

    /**
     * Reads each field's current listener, keeps it for delegation, then writes the wrapper in its
     * place; it runs after super() so the stock listeners already exist.
     */
    private void hookControllerListeners() {

        // pauses playback while the seek bar is dragged and resumes it afterwards
        final SeekBar.OnSeekBarChangeListener myListener = new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether playback was running when the drag began, so release restarts only
            // playback the drag paused.
            boolean wasPlaying;

            @Override
            public void onStartTrackingTouch(SeekBar ignored) {
                if (seekListener != null) {
                    seekListener.onStartTrackingTouch(ignored);
                }
                // The original start handler runs first, then the player is queried and paused.
                wasPlaying = DebouncedMediaController.this.mediaPlayer.isPlaying();
                if (wasPlaying) {
                    DebouncedMediaController.this.mediaPlayer.pause();
                }
            }

            @Override
            public void onProgressChanged(SeekBar ignored, int progress, boolean fromuser) {
                if (seekListener != null) {
                    seekListener.onProgressChanged(ignored, progress, fromuser);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar ignored) {
                // Playback restarts before the original stop handler is called.
                if (wasPlaying) {
                    wasPlaying = false;
                    DebouncedMediaController.this.mediaPlayer.start();
                }
                if (seekListener != null) {
                    seekListener.onStopTrackingTouch(ignored);
                }
            }
        };

        final OnClickListener myFfwdListener = new OnClickListener() {
            @Override
            public void onClick(View ignore) {
                if (fastForwardListener != null) {
                    long postponedClickTime = System.currentTimeMillis();
                    // Example: last accepted press at 1000 ms and this one at 1300 ms gives 300,
                    // below 400, so it is dropped and the timestamp stays 1000; a press at 1400
                    // passes and moves it to 1400.
                    long timeForLastClick = postponedClickTime - DebouncedMediaController.this.lastClickTime;
                    if (timeForLastClick >= minClickIntervalMs) {
                        DebouncedMediaController.this.lastClickTime = postponedClickTime;
                        fastForwardListener.onClick(ignore);
                    }
                }
            }
        };

        final OnClickListener myRewListener = new OnClickListener() {
            @Override
            public void onClick(View ignore) {
                if (rewindListener != null) {
                    long postponedClickTime = System.currentTimeMillis();
                    // Shares lastClickTime with fast-forward, so a rewind right after an accepted
                    // fast-forward is dropped too.
                    long timeForLastClick = postponedClickTime - DebouncedMediaController.this.lastClickTime;
                    if (timeForLastClick >= minClickIntervalMs) {
                        DebouncedMediaController.this.lastClickTime = postponedClickTime;
                        rewindListener.onClick(ignore);
                    }
                }
            }
        };

        // Fields are swapped in order seek, fast-forward, rewind; an exception stops there,
        // leaving earlier swaps in place and later listeners stock.
        try {
            Field seekField = MediaController.class.getDeclaredField("mSeekListener");
            seekField.setAccessible(true);
            seekListener = (SeekBar.OnSeekBarChangeListener) seekField.get(this);
            seekField.set(this, myListener);

            Field fastForwardField = MediaController.class.getDeclaredField("mFfwdListener");
            fastForwardField.setAccessible(true);
            fastForwardListener = (OnClickListener) fastForwardField.get(this);
            fastForwardField.set(this, myFfwdListener);

            Field rewindField = MediaController.class.getDeclaredField("mRewListener");
            rewindField.setAccessible(true);
            rewindListener = (OnClickListener) rewindField.get(this);
            rewindField.set(this, myRewListener);
        } catch (NoSuchFieldException | SecurityException | IllegalAccessException | IllegalArgumentException | NullPointerException nosuchfield) {
            // the stock listeners stay in place when the fields cannot be replaced
        }
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        super.setMediaPlayer(player);
        // Stored for the seek wrapper's pause and start calls.
        mediaPlayer = player;
    }
}
