/*
 * Records playback state changes as JSON heartbeat entries and hands them to a LogClient for
 * posting. Each player-event method moves the nested PlayerState machine and, only if the move is
 * allowed, queues a snapshot of duration, time, position, rate and state stamped with an
 * increasing id. A session must be accepted by setSession and start() called first, because
 * entries are queued only while a LogClient exists. The client calls back onSendEvent, which
 * bundles the start parameters, a fresh snapshot and the queue into one notification and empties
 * the queue. The id counter is stored in SharedPreferences by stop and finishLogging so numbering
 * continues later.
 */
package app.media.parse;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.ixnerex.cencplayerlib.player.logger.LogClient;

public class HeartbeatLogger implements LogClient.Listener {

    /**
     * Read only in startLogger, so changing it after the client exists has no effect.
     */
    private boolean enabled = true;

    /**
     * Created by the first getInstance call and never reset by this class; later calls ignore
     * their context argument.
     */
    private static HeartbeatLogger instance;

    /**
     * 0 means the counter has not been loaded from preferences yet; see nextLogId.
     */
    private int logId = 0;

    public enum LogTarget{
        LOCAL,
        REMOTE
    }

    /**
     * LOCAL by default; exitTarget, stop and releaseSession act only when their argument equals
     * this value.
     */
    public LogTarget target = LogTarget.LOCAL;

    /**
     * Accepted once by setSession and cleared by releaseSession; startLogger and buildStartParams
     * need it set.
     */
    private PlaybackConfig.HeartbeatConfig session = null;

    private final String TAG = "HeartbeatLogCTRL";

    protected PositionProvider positionProvider;

    private LogClient logger = null;

    /**
     * Snapshots waiting for the next send; replaced with an empty array after each send and on
     * release.
     */
    private JSONArray pendingLogs = new JSONArray();

    private Context context;

    /**
     * Copied into every snapshot; starts at 1.
     */
    private float rate = 1F;

    protected HeartbeatLogger(Context context) {
        this.context = context;
    }

    public static HeartbeatLogger getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatLogger(context);
        }
        return instance;
    }

    private String currentDateTime() {
        Date date = new Date();
        // The Z letter writes the zone offset as digits such as +0900 rather than a zone name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        String currentDateTimeString = formatter.format(date);
        return currentDateTimeString;
    }

    private String getPrefString(String s) {
        // Uses a private preferences file named after the package; a missing key yields the empty
        // string.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(s, "");
    }

    private boolean hasSession() {
        return session != null && session.hasHeartbeatUrl();
    }

    private int nextLogId() {
        // The stored counter is loaded lazily on first use, e.g. a saved "41" makes the first id
        // 42, and an absent key makes it 1.
        if (logId == 0) {
            String strLogId = getPrefString("log_id");
            logId = Objects.equals(strLogId, "") ? 0 : Integer.parseInt(strLogId);
        }
        return ++logId;
    }

    private void appendLog(JSONObject object) {
        if (object != null) {
            try {
                // The id is taken before the logger check, so snapshots made before start() still
                // advance the counter even though they are dropped.
                object.put("id", nextLogId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (logger != null) {
                pendingLogs.put(object);
            }
        }
    }

    private void saveLogId() {
        // Called from stop and finishLogging; apply writes asynchronously, and nextLogId picks the
        // value up on its next lazy load.
        putPrefString("log_id", String.valueOf(logId));
    }

    private void putPrefString(String s, String value) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(s, value);
        editor.apply();
    }

    private void startLogger() throws JSONException {
        // Without a session carrying a heartbeat URL no client is made, logger stays null, and a
        // later start() can try again.
        if (hasSession()) {
            logger = new LogClient(context);
            JSONObject settings = new JSONObject();
            // The interval is given in seconds and converted to milliseconds, e.g. 30 becomes
            // 30000.
            settings.put("DefaultIntervalMilliseconds", session.getHeartbeatInterval() * 1000)
                    .put("FlushPoolCount", session.getFlushPoolCount())
                    .put("URL", session.getHeartbeatUrl())
                    .put("MaxSendCountPerPost", 1)
                    .put("logDays", 1)
                    .put("Account", "user")
                    .put("Password", "password")
                    .put("logToDB", false)
                    .put("logToOS", true)
                    .put("TimeoutSeconds", 1);
            logger.setSettingsJson(settings.toString());
            // Registering this object makes the client call onSendEvent, which flushes the queue.
            logger.setListener(this);
            // clearNotify runs only if logging is enabled at this moment, so setEnabled must come
            // before start to matter.
            if (enabled) {
                logger.clearNotify();
            }
        }
    }

    protected long readPosition() {
        // Falls back to 0 without a provider so snapshots can still be built.
        return positionProvider != null ? positionProvider.getCurrentPosition() : 0L;
    }

    protected long getTotalDuration() {
        return positionProvider != null ? positionProvider.getTotalDuration() : 0;
    }

    private JSONObject buildCurrentInfo() {
        JSONObject current = new JSONObject();
        try {
            String datetime = currentDateTime();
            // Milliseconds are sent as seconds, e.g. 90500 becomes 90.5. state.label() throws
            // IllegalArgumentException while UNSET, and the state field is then left out.
            current.put("duration", (double) getTotalDuration() / 1000)
                    .put("datetime", datetime)
                    .put("position", (double) readPosition() / 1000)
                    .put("rate", rate)
                    .put("state", state.label());
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return current;
    }

    private JSONObject buildStartParams() throws JSONException {
        JSONObject params = new JSONObject();
        // Reads session directly, so it must have been set and not yet cleared by releaseSession.
        params.put("start_position", ((double) session.getStartPosition()))
                .put("heartbeat_url", session.getHeartbeatUrl())
                .put("heartbeat_interval", session.getHeartbeatInterval())
                .put("flush_pool_count", session.getFlushPoolCount())
                .put("session_code", session.getSessionCode());
        return params;
    }

    private void sendPendingLogs() throws JSONException {
        // Before start() has created a client nothing is built, and queued entries wait for a
        // later send.
        if (logger != null) {
            JSONObject currentInfo = buildCurrentInfo();
            JSONObject startParam = buildStartParams();
            JSONObject postedLogs = new JSONObject();
            // One payload carries the session parameters, a fresh snapshot and all entries queued
            // since the last send.
            postedLogs.put("start_param", startParam != null ? startParam : "")
                    .put("current_info", currentInfo)
                    .put("state_changed_logs", pendingLogs != null ? pendingLogs : new JSONArray());

            String json = postedLogs.toString();
            logger.addNotify(json);
            // The queue is replaced only after addNotify; if building the payload throws, queued
            // entries stay for the next attempt.
            pendingLogs = new JSONArray();
        }
    }

    /**
     * Transition table: UNSET to PREPARING, PREPARING to PREPARED, then PREPARED, PLAYING, PAUSED
     * and SEEKING move among PLAYING, PAUSED, SEEKING and EXIT, but never to themselves; EXIT has
     * no way out.
     */
    enum PlayerState{
        PREPARING {
            public String label() {
                return "preparing";
            }
            @Override
            public PlayerState toPrepared() { return PlayerState.PREPARED; }
        },
        PREPARED {
            public String label() {
                return "prepared";
            }
            @Override
            public PlayerState toPlaying() { return PlayerState.PLAYING; }
            @Override
            public PlayerState toPaused() { return PlayerState.PAUSED; }
            @Override
            public PlayerState toSeeking() { return PlayerState.SEEKING; }
            @Override
            public PlayerState toExit() { return PlayerState.EXIT; }
        },
        PLAYING {
            public String label() {
                return "playing";
            }
            @Override
            public PlayerState toPaused() { return PlayerState.PAUSED; }
            @Override
            public PlayerState toSeeking() { return PlayerState.SEEKING; }
            @Override
            public PlayerState toExit() { return PlayerState.EXIT; }
        },
        PAUSED {
            public String label() {
                return "paused";
            }
            @Override
            public PlayerState toPlaying() { return PlayerState.PLAYING; }
            @Override
            public PlayerState toSeeking() { return PlayerState.SEEKING; }
            @Override
            public PlayerState toExit() { return PlayerState.EXIT; }
        },
        SEEKING {
            public String label() {
                return "seeking";
            }
            @Override
            public PlayerState toPlaying() { return PlayerState.PLAYING; }
            @Override
            public PlayerState toPaused() { return PlayerState.PAUSED; }
            @Override
            public PlayerState toExit() { return PlayerState.EXIT; }
        },
        EXIT {
            public String label() {
                return "exit";
            }
        },
        UNSET {
            @Override
            public PlayerState toPreparing() { return PlayerState.PREPARING; }
        };

        /**
         * Defaults for every constant: UNSET has no label, and any move a constant does not
         * override throws IllegalStateException, which the event methods catch to ignore the call.
         */
        public String label() { throw new IllegalArgumentException(); }
        public PlayerState toPreparing() { throw new IllegalStateException(); }
        public PlayerState toPrepared() { throw new IllegalStateException(); }
        public PlayerState toPlaying() { throw new IllegalStateException(); }
        public PlayerState toPaused() { throw new IllegalStateException(); }
        public PlayerState toSeeking() { throw new IllegalStateException(); }
        public PlayerState toExit() { throw new IllegalStateException(); }
    }

    /**
     * Starts at UNSET, whose only allowed move is prepare().
     */
    private PlayerState state = PlayerState.UNSET;

    /**
     * JSON errors are printed and not passed back into the client callback.
     */
    private void flushLogs() {
        try {
            sendPendingLogs();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void exit(){ exitTarget(HeartbeatLogger.LogTarget.LOCAL); }
    public void exitTarget(HeartbeatLogger.LogTarget target) {
        // Acts only when the argument matches the target field; exit() passes LOCAL.
        if (this.target == target) {
            //終了
            try {
                // From UNSET, PREPARING or EXIT the move throws and the method returns without
                // queuing or sending.
                state = state.toExit();
                appendLog(buildCurrentInfo());
            } catch (IllegalStateException ex) {
                return;
            }
            try {
                // Sends at once instead of waiting for the next client event, so the exit snapshot
                // goes out with the rest of the queue.
                sendPendingLogs();
            } catch (JSONException e ) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        try {
            // The state changes first; a rejected move, such as pause while PREPARING, leaves
            // state as it was and logs nothing.
            state = state.toPaused();
        } catch (IllegalStateException ex) {
            return;
        }
        appendLog(buildCurrentInfo());
    }

    public void play() {
        try {
            // A repeated play() while PLAYING is ignored, since PLAYING does not override
            // toPlaying.
            state = state.toPlaying();
        } catch (IllegalStateException ex) {
            return;
        }
        appendLog(buildCurrentInfo());
    }

    public void markPrepared() {
        try {
            // Allowed only from PREPARING, which is also the state releaseSession leaves behind.
            state = state.toPrepared();
        } catch (IllegalStateException ex) {
            return;
        }
        appendLog(buildCurrentInfo());
    }

    public void prepare() {
        try {
            // Allowed only from UNSET, so after releaseSession, which sets PREPARING, this call is
            // ignored.
            state = state.toPreparing();
        } catch (IllegalStateException ex) {
            return;
        }
        appendLog(buildCurrentInfo());
    }

    public void seek() {
        try {
            // A second seek while SEEKING is rejected.
            state = state.toSeeking();
        } catch (IllegalStateException ex) {
            return;
        }
        appendLog(buildCurrentInfo());
    }

    public void stopLocal() { stop(LogTarget.LOCAL); }
    public void stop(LogTarget target) {
        if (this.target == target) {
            // The counter is saved only when a client exists.
            if (logger != null) {
                saveLogId();
                logger.postAll(true);
                logger.stopService();
            }
        }
    }

    public void onRelease(LogTarget target) {

    }

    @Override
    public void onSendEvent() {
        flushLogs();
    }

    /**
     * Like stop but without postAll and without the target check.
     */
    public void finishLogging() {
        if (logger != null) {
            saveLogId();
            logger.stopService();
        }
    }

    public void start() {
        // Prevents building a second client while one exists.
        if (logger == null) {
            try {
                startLogger();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setRate(float rate) {
        if (this.rate != rate) {
            this.rate = rate;
        }
        // A snapshot is queued on every call, even when the rate is unchanged.
        appendLog(buildCurrentInfo());
    }

    public void release() {
        releaseSession(LogTarget.LOCAL);
    }

    public void releaseSession(LogTarget target) {
        if (this.target == target) {
            if (logger != null) {
                logger.stopService();
                logger = null;
            }
            positionProvider = null;
            pendingLogs = new JSONArray();
            session = null;
            // Resets to PREPARING rather than UNSET, so the next accepted event is markPrepared,
            // not prepare.
            state = PlayerState.PREPARING;
        }
    }

    public void setEnabled(boolean e) { enabled = e; }

    public HeartbeatLogger setPositionProvider(PositionProvider positionProvider) {
        this.positionProvider = positionProvider;
        return this;
    }
    public boolean setSession(PlaybackConfig.HeartbeatConfig session) {
        // A second session is refused with false until releaseSession clears the first.
        if (this.session == null) {
            this.session = session;
            return true;
        }
        return false;
    }

    public void suspend() {
        // Does nothing before start() has created a client.
        if (logger != null) {
            logger.startService();
        }
    }

    /**
     * Values are in milliseconds, as buildCurrentInfo divides them by 1000.
     */
    public interface PositionProvider {
        long getCurrentPosition();

        long getTotalDuration();
    }

}
