/*
 * Singleton heartbeat logger that follows Cast sessions and mirrors the receiver's playback into
 * its logging state. Constructing it registers a session listener through CastManager; each
 * session start or resume switches the log target to REMOTE and registers a status callback that
 * maps Cast player state changes to pause, play, prepare, seek or a full stop. When a session is
 * ending the callback is removed, and once it has ended the target returns to LOCAL. readPosition
 * and getTotalDuration read from CastManager while the target is REMOTE and from the position
 * provider otherwise.
 */
package app.cast;

import app.media.parse.HeartbeatLogger;

import util.LifecycleObserverFactory;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastPlayer extends HeartbeatLogger {
    private CastManager castManager;
    private CastSessionListener sessionListener;
    @SuppressLint("VisibleForTests")
    private int playerState;
    /**
     * Replaced on each session start or resume and unregistered in onSessionEnding.
     */
    private RemoteMediaClient.Callback remoteCallback;
    private static CastPlayer instance2;
    private CastPlayer(Context context) {
        super(context);
        this.playerState = 0;
        registerSessionListener();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static CastPlayer getInstance2(Context context) {
        if(instance2 == null) {
            instance2 = new CastPlayer(context);
        }
        return instance2;
    }

    private void registerSessionListener() {
        this.castManager = CastManager.getInstance();
        this.sessionListener = new CastSessionListener() {
            private void handleSession(CastSession castSession) {
                // The target becomes REMOTE before the callback exists, so readPosition and
                // getTotalDuration read Cast values from here on.
                onRelease(LogTarget.REMOTE);
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if(remoteMediaClient == null) return;
                CastPlayer.this.remoteCallback =
                        new RemoteMediaClient.Callback() {
                            @Override
                            @SuppressLint("VisibleForTests")
                            public void onStatusUpdated() {
                                // While an ad plays, each update pauses logging and leaves
                                // playerState as it was, so the state seen after the ad still
                                // counts as a change.
                                if (remoteMediaClient.isPlayingAd()) {
                                    CastPlayer.this.pause();
                                } else if (CastPlayer.this.playerState != remoteMediaClient.getPlayerState()) {
                                    CastPlayer.this.playerState = remoteMediaClient.getPlayerState();
                                    // Cast player states: 1 idle, 2 playing, 3 paused, 4
                                    // buffering; a repeated state does nothing.
                                    switch (CastPlayer.this.playerState) {
                                        case 1:
                                            // Idle for any reason other than finished (1) only
                                            // pauses; finished closes out remote logging.
                                            if(remoteMediaClient.getIdleReason() != 1) {
                                                CastPlayer.this.pause();
                                            } else {
                                                // exitTarget, stop and releaseSession run in that
                                                // order; an IllegalStateException from any of them
                                                // skips the rest.
                                                try {
                                                    CastPlayer.this.exitTarget(LogTarget.REMOTE);
                                                    CastPlayer.this.stop(LogTarget.REMOTE);
                                                    CastPlayer.this.releaseSession(LogTarget.REMOTE);
                                                } catch(IllegalStateException exception) {
                                                    return;
                                                }
                                            }
                                            break;
                                        case 2:
                                            CastPlayer.this.markPrepared();
                                            CastPlayer.this.play();
                                            break;
                                        case 3:
                                            CastPlayer.this.markPrepared();
                                            CastPlayer.this.pause();
                                            break;
                                        case 4:
                                            // Buffering prepares and seeks; a later playing or
                                            // paused state marks the logger prepared.
                                            CastPlayer.this.prepare();
                                            CastPlayer.this.seek();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        };
                remoteMediaClient.registerCallback(CastPlayer.this.remoteCallback);
            }

            // With the lifecycle observer disabled, remote logging is closed out here; with it
            // enabled, only the target changes.
            private void handleSessionEnd(int i) {
                if(!LifecycleObserverFactory.instance.isEnabled()) {
                    exitTarget(LogTarget.REMOTE);
                    CastPlayer.this.stop(LogTarget.REMOTE);
                    CastPlayer.this.releaseSession(LogTarget.REMOTE);
                }
                // Runs in both branches, so readPosition returns to the local provider after any
                // session end.
                CastPlayer.this.onRelease(LogTarget.LOCAL);
            }

            @Override
            public void onSessionEnded(CastSession castSession, int i) {
                super.onSessionEnded(castSession, i);
                handleSessionEnd(i);
            }

            // Removes the callback registered by handleSession; the next start or resume registers
            // a new one.
            @Override
            public void onSessionEnding(CastSession castSession) {
                super.onSessionEnding(castSession);
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if(remoteMediaClient == null) return;
                remoteMediaClient.unregisterCallback(CastPlayer.this.remoteCallback);
            }

            @Override
            public void onSessionResumed(CastSession castSession, boolean z) {
                super.onSessionResumed(castSession, z);
                handleSession(castSession);
            }

            @Override
            public void onSessionStarted(CastSession castSession, String str) {
                super.onSessionStarted(castSession, str);
                handleSession(castSession);
            }
        };
        this.castManager.getSessionManager2().addSessionManagerListener(this.sessionListener, CastSession.class);
    }

    /**
     * Only stores the target; readPosition and getTotalDuration branch on it.
     */
    @Override
    public void onRelease(LogTarget logTarget) {
        this.target = logTarget;
    }

    /**
     * Removes the session listener registered in the constructor; a callback already registered on
     * a media client stays until that session is ending.
     */
    public void unregisterSessionListener() {
        CastManager castManager = this.castManager;
        if(castManager != null) {
            castManager.getSessionManager2().removeSessionManagerListener(this.sessionListener, CastSession.class);
        }
    }

    @Override
    protected long readPosition() {
        if(this.target == LogTarget.REMOTE) {
            return this.castManager.getStreamPosition();
        }
        return this.positionProvider != null ? this.positionProvider.getCurrentPosition() : 0;
    }

    @Override
    protected long getTotalDuration() {
        if(this.target == LogTarget.REMOTE) {
            return this.castManager.getStreamDuration();
        }
        return this.positionProvider != null ? this.positionProvider.getTotalDuration() : 0;
    }
}
