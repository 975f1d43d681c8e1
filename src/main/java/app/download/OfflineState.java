package app.download;

import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Download state shared by the offline services and the screens, keyed by library _id. The
 * services write it from their worker threads and the screens read it while binding rows, so the
 * collections are concurrent and the flags volatile.
 */
public final class OfflineState {

    /** Set once InitializeRunnable has rebuilt the library; nothing downloads before. */
    public static volatile boolean ready = false;
    public static volatile boolean forceInitialize = false;
    public static volatile boolean forceRestart = false;

    /** True from DownloadService.onCreate until its onDestroy. */
    public static volatile boolean serviceRunning = false;
    /** Keeps DownloadMainRunnable's loop going. */
    public static volatile boolean threadRunning = false;
    public static volatile boolean downloadRestricted = false;
    public static volatile boolean networkBlocked = false;
    /** Download stopped by the settings; transfers leave at their next check. */
    public static volatile boolean paused = false;
    public static volatile boolean restartPending = false;
    public static volatile boolean waitingForWifi = false;
    public static volatile boolean storageLow = false;
    public static volatile boolean historyEnabled = true;

    /**
     * Answer to the overwrite prompt that PrepareDownloadRunnable waits for: 0 none, 1 waiting,
     * 2 overwrite the record selectedId.
     */
    public static volatile int resultState = 0;
    public static volatile int selectedId = -1;

    public static final List<String> errorLog = new CopyOnWriteArrayList<>();
    public static final List<Integer> cancelledIds = new CopyOnWriteArrayList<>();
    /** Records kept for a later resume (2 GB pending). */
    public static final List<Integer> pendingIds = new CopyOnWriteArrayList<>();
    public static final Set<Integer> excludedIds = new CopyOnWriteArraySet<>();

    /** Present from enqueue until the transfer ends; true once it may run. */
    public static final Map<Integer, Boolean> runningFlags = new ConcurrentHashMap<>();
    public static final Map<Integer, String> statusTexts = new ConcurrentHashMap<>();
    public static final Map<Integer, Boolean> playbackAllowed = new ConcurrentHashMap<>();
    public static final Map<Integer, Integer> percentages = new ConcurrentHashMap<>();
    public static final Map<Integer, Pair<Long, Long>> progressPairs = new ConcurrentHashMap<>();
    public static final Map<Integer, Boolean> licenseChecking = new ConcurrentHashMap<>();
    public static final Map<Integer, Boolean> loadingLibraries = new ConcurrentHashMap<>();
    /** Present while the content is being moved; true once a cancel was asked for. */
    public static final Map<Integer, Boolean> cancelFlags = new ConcurrentHashMap<>();
    /** Move progress in percent. */
    public static final Map<Integer, Double> progressByContent = new ConcurrentHashMap<>();
    public static final Map<Integer, Boolean> deletingIds = new ConcurrentHashMap<>();
    public static final Map<Integer, Double> progressByIds = new ConcurrentHashMap<>();

    private OfflineState() {
    }

    /**
     * The newest error text, or "" when none is recorded.
     */
    public static String getLastError() {
        final String[] errors = errorLog.toArray(new String[0]);
        return (0 == errors.length) ? "" : errors[errors.length - 1];
    }

    public static void clearLastError() {
        errorLog.clear();
    }

    /**
     * Forgets what an earlier run left behind before a new request starts.
     */
    public static void reset() {
        errorLog.clear();
        networkBlocked = false;
    }
}
