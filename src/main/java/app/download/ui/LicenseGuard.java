/*
 * Schedules a license re-check on an optional handler and ends each check in onLicenseCheck. A
 * check is posted at once when a given item is found in a stream, or at the nearest expiry that is
 * not yet past in a stream of MediaSource values.
 */
package app.download.ui;

import android.os.Handler;

import app.download.source.MediaSource;

import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public abstract class LicenseGuard {
    /**
     * A single runnable, so that when runCheck calls cancelCheck before onLicenseCheck, any other
     * pending post of it is dropped once the first one fires.
     */
    private final Runnable checkRunnable = () -> runCheck();

    public <E> void dispatchIfContains(E item, Stream<E> list) {
        log("LicenseGuard#dispatchIfContains: " + item);

        if (list.anyMatch(item::equals))
            postUpdate(0L);
    }

    protected abstract void log(String message);

    protected abstract Optional<Handler> getHandler();

    protected abstract void onLicenseCheck();

    private void scheduleCheck(long delay, Handler handler) {
        handler.postDelayed(this.checkRunnable, delay);
    }

    private void cancelCheck(Handler handler) {
        handler.removeCallbacks(this.checkRunnable);
    }

    private void postUpdate(long delay) {
        log("LicenseGuard#postUpdate: " + ((double) delay / 1000.0d));
        getHandler().ifPresent(handler -> scheduleCheck(delay, handler));
    }

    private void runCheck() {
        log("LicenseGuard#run()");
        getHandler().ifPresent(handler -> cancelCheck(handler));
        onLicenseCheck();
    }

    /**
     * Example: expiries 5 s ahead, 1 s past and 60 s ahead give 5000, -1000 and 60000 ms. The past
     * one is dropped, and the check is posted in 5000 ms and logged as 5.0. Null sources and null
     * expiries are skipped, and if none are left nothing is posted.
     */
    public void checkLicenses(Stream<MediaSource> stream) {
        final Instant now = Instant.now();
        stream.filter(Objects::nonNull)
                .map(MediaSource::getExpiry)
                .filter(Objects::nonNull)
                .mapToLong(instant -> Duration.between(now, instant).toMillis())
                .filter(l -> 0 <= l)
                .min()
                .ifPresent(fn -> postUpdate(fn));
    }
}
