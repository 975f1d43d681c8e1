/*
 * Keeps playback from running past the fraction of the media allowed by the current buffer info. A
 * java.util.Timer fires every 500 ms on its own thread; when the info is present and enabled it
 * posts a check to the handler. The check reads the player position, clamps it with limitPosition,
 * and when it changes, pauses and seeks back. Callers set the info with setBufferConfig and
 * control polling with start and stop, and wrapBufferLimiter lets a percentage display use the
 * same info.
 */
package jp.co.ixnerex.drm.android.video.detail;

import android.os.Handler;
import android.os.Looper;
import android.widget.MediaController;

import java.util.Timer;
import java.util.TimerTask;

import logging.NotificationBus;
import app.rights.MediaInfo2;
import app.rights.MediaInfo2.BufferInfo;

public class ProgressLimiter {
    /**
     * Readers copy it into a local once, so one check uses one value even if it is replaced
     * meanwhile.
     */
    private BufferInfo bufferConfig;
    private final Handler handler;
    private final MediaController.MediaPlayerControl player;
    private Timer pollTimer;

    public ProgressLimiter(MediaController.MediaPlayerControl controller) {
        this(controller, null);
    }

    private final NotificationBus logger = NotificationBus.create("ProgressLimiter", this);
    private final Runnable positionCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                ProgressLimiter.this.checkPosition();
            } catch (IllegalStateException e) {
                // the player is not in a queryable state; skip this check
            }
        }
    };

    ProgressLimiter(MediaController.MediaPlayerControl player, Handler handler) {
        this.player = player;
        // Without a handler, checks run on the main looper.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        this.handler = handler;
    }

    public BufferPercentageSource wrapBufferLimiter(BufferPercentageSource src) {
        return BufferLimiterFactory.selectBufferLimiter(bufferConfig, src);
    }

    public void setBufferConfig(MediaInfo2 info) {
        this.bufferConfig = info == null ? null : new BufferInfo(info);
    }

    /**
     * Example: duration 600000 ms and fraction 0.25 give a limit of 150000, so 200000 becomes
     * 150000 and 100000 stays; null or disabled info or a duration of 0 or less returns the input.
     */
    public int limitPosition(int newPosition) {
        BufferInfo bufferInfo = this.bufferConfig;
        if (bufferInfo != null && !bufferInfo.isDisabled()) {
            int duration = this.player.getDuration();
            if (duration > 0) {
                newPosition = Math.min(newPosition, (int) (duration * bufferInfo.getBufferedFraction()));
            }
        }
        return newPosition;
    }

    public void start() {
        // A second start while running keeps the existing timer instead of adding another.
        if (this.pollTimer == null) {
            this.pollTimer = startTimer(500);
        }
    }

    public void stop() {
        Timer timer = this.pollTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Cleared so a later start builds a new Timer, since a cancelled Timer cannot be scheduled
        // again.
        this.pollTimer = null;
    }

    /**
     * Overridable step that checkPosition calls before seeking back.
     */
    public void pause() {
        this.player.pause();
    }

    // Pulls playback back to the buffered limit when it has run past it
    private void checkPosition() {
        int position = this.player.getCurrentPosition();
        int adjustedPosition = limitPosition(position);
        if (position == adjustedPosition) {
            return;
        }
        pause();
        this.player.seekTo(adjustedPosition);
    }

    private Timer startTimer(int interval) {
        Timer timer = new Timer();
        // First run after one interval, then every interval, on the Timer's own thread.
        timer.schedule(createTimerTask(), interval, interval);
        return timer;
    }

    private TimerTask createTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                ProgressLimiter.this.onTimerTick();
            }
        };
    }

    /**
     * Runs on the Timer thread and only posts, so the player is queried on the handler's thread.
     */
    void onTimerTick() {
        BufferInfo bufferInfo = this.bufferConfig;
        if (bufferInfo != null && !bufferInfo.isDisabled()) {
            this.handler.post(this.positionCheckTask);
        }
    }
}
