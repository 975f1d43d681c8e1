/*
 * Pauses playback when seeks arrive faster than a minimum interval and resumes it once they stop.
 * seekTo records each seek time and pauses a playing view if the previous seek was too recent. A
 * background thread started in the constructor polls seekPending and posts a resume to the main
 * thread once the interval has passed since the last seek. The view supplies its own
 * ProgressLimiter, whose pause also shows the controller and clears the pending resume; the
 * polling thread ends after release.
 */
package jp.co.ixnerex.drm.android.video.detail;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import jp.co.ixnerex.drm.android.video.ProgressLimitedVideoView;

public class ThrottledSeekVideoView extends ProgressLimitedVideoView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long minSeekIntervalMs = 500;
    /**
     * Clearing seekPending here keeps the seek loop from restarting playback after the limiter has
     * clamped it.
     */
    private final ProgressLimiter progressLimiter2 = new ProgressLimiter(this, handler) {
        @Override
        public void pause() {
            super.pause();
            showControllerAt(0);
            seekPending = false;
        }
    };
    /**
     * Volatile because the seek thread reads these flags while the main thread writes them.
     */
    private volatile boolean released;
    private volatile boolean seekPending = false;
    private long lastSeekTime;
    private final Runnable seekResumeTask = new Runnable() {
        @Override
        public void run() {
            ThrottledSeekVideoView.this.resumeAfterSeek();
        }
    };
    private final Runnable seekLoopTask = new Runnable() {
        @Override
        public void run() {
            ThrottledSeekVideoView.this.seekLoop();
        }
    };

    private long getElapsedFromLastSeekTo() {
        return System.currentTimeMillis() - this.lastSeekTime;
    }

    public ThrottledSeekVideoView(Context context) {
        super(context);
        startSeekThread();
    }

    private void startSeekThread() {
        new Thread(this.seekLoopTask).start();
    }

    // Background loop: resumes playback on the main thread once the minimum seek interval has passed
    private void seekLoop() {
        while (!this.released) {
            // A zero interval still sleeps 500 ms so the loop does not spin.
            long sleepInterval = this.minSeekIntervalMs;
            if (sleepInterval == 0) {
                sleepInterval = 500;
            }
            if (this.seekPending) {
                long timeFromLastSeekTo = getElapsedFromLastSeekTo();
                long minInterval = this.minSeekIntervalMs;
                if (timeFromLastSeekTo >= minInterval) {
                    // Posts again on each pass until the main thread clears the flag, so extra
                    // queued resumes find it false and do nothing.
                    this.handler.post(this.seekResumeTask);
                } else {
                    // Example: interval 500 and last seek 320 ms ago give a 180 ms sleep, waking
                    // as the interval ends.
                    sleepInterval = minInterval - timeFromLastSeekTo;
                }
            }
            try {
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
            }
        }
    }

    private void resumeAfterSeek() {
        if (this.seekPending) {
            this.seekPending = false;
            if (!isPlaying()) {
                start();
                showController();
                // If start did not take effect, the flag is raised again so a later pass retries.
                if (!isPlaying()) {
                    this.seekPending = true;
                }
            }
        }
    }

    private void pauseForSeek() {
        if (isPlaying()) {
            pause();
            // seekPending is set only when pause actually stopped playback.
            if (!isPlaying()) {
                this.seekPending = true;
            }
        }
    }

    @Override
    public void release() {
        this.released = true;
        super.release();
    }

    public void setMsecMinSeekInterval(long min) {
        this.minSeekIntervalMs = min;
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        resetSeekTimer();
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        resetSeekTimer();
    }

    private void resetSeekTimer() {
        // Backdating by one interval makes the first seek after loading count as not too soon.
        this.lastSeekTime = System.currentTimeMillis() - this.minSeekIntervalMs;
        this.seekPending = false;
    }

    @Override
    public void seekTo(int msec) {
        // Example: with 500 ms, a seek 200 ms after the last one while playing pauses; the
        // timestamp below updates either way.
        if (!this.seekPending && isPlaying() && getElapsedFromLastSeekTo() < this.minSeekIntervalMs) {
            pauseForSeek();
        }
        this.lastSeekTime = System.currentTimeMillis();
        super.seekTo(msec);
    }

    @Override
    protected ProgressLimiter getProgressLimiter() {
        return this.progressLimiter2;
    }
}
