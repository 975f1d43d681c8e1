/*
 * Wraps the Cast framework as a process-wide singleton that loads media onto a receiver and
 * reports what it plays. The constructor registers a listener that, on session start or resume,
 * attaches a message receiver, a once-per-second progress listener caching position and duration,
 * and a status callback that reports idle transitions to the static current player; when a session
 * is ending it detaches them and reports the end. load turns a MediaRequest and PlaybackConfig
 * into MediaInfo whose custom data holds a movieUUID key, under which both are kept in
 * CastMediaStore so getCurrentItem and getCurrentMovie can recover them.
 */
package app.cast;

import app.core2.App;
import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;

import drm.DrmUuids;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONObject;

public class CastManager {
    /**
     * A no-op listener by default, used only by addSessionListener and removeSessionListener; it
     * is separate from the anonymous listener the constructor registers.
     */
    private SessionManagerListener<CastSession> sessionListener;
    /**
     * Attached to every load request; null until setResultCallback2 is called.
     */
    private ResultCallback<RemoteMediaClient.MediaChannelResult> resultCallback;
    private RemoteMediaClient.ProgressListener progressListener;
    private RemoteMediaClient.Callback statusCallback;
    /**
     * Written by the progress listener of the current session and kept after the session ends
     * until resetPosition clears it.
     */
    private long streamPosition;
    private long streamDuration;
    /**
     * Replaced on every session start or resume; while still null, sendMessage2 sends nothing.
     */
    private CastMessageReceiver messageReceiver;
    /**
     * Static and shared; it must be set through setCurrentPlayer before a session reports status
     * or ends, because the status callback and onSessionEnding call it directly.
     */
    private static CastStateListener2 currentPlayer;
    /**
     * Loaded lazily by getSenderUuid.
     */
    private String senderUuid;
    private static CastManager instance;

    private CastManager(Context context) {
        this.sessionListener = new CastSessionListener();
        this.messageReceiver = null;
        this.senderUuid = null;
        // Created only through getInstance, so this listener is registered once per process, and
        // the shown code never removes it.
        CastContext.getSharedInstance(context).getSessionManager().addSessionManagerListener(new CastSessionListener() {
            private void updateProgress(long j, long j2) {
                CastManager.this.streamPosition = j;
                CastManager.this.streamDuration = j2;
            }

            // Runs on both start and resume. The message receiver is attached even without a media
            // client; the progress listener and status callback need the client.
            private void attachSession(CastSession castSession) {
                final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                CastManager.this.messageReceiver = new CastMessageReceiver();
                // An IOException from registering the namespace is ignored and messageReceiver
                // stays assigned.
                try {
                    castSession.setMessageReceivedCallbacks(CastManager.this.messageReceiver.getNamespace(), CastManager.this.messageReceiver);
                } catch(IOException ignored) {
                }
                if(remoteMediaClient == null) return;
                CastManager.this.progressListener = (l, l2) -> updateProgress(l, l2);
                // The 1000 ms period means streamPosition can trail the receiver by up to a
                // second.
                remoteMediaClient.addProgressListener(CastManager.this.progressListener, 1000);
                CastManager.this.statusCallback = new RemoteMediaClient.Callback() {
                    // Starts at 0 and goes back to 0 whenever the player leaves the idle state, so
                    // one finished item is reported once per idle spell.
                    private int lastIdleReason = 0;

                    @Override
                    public void onStatusUpdated() {
                        // In Cast terms player state 1 is idle; idle reason 1 is finished and 4 is
                        // error.
                        if(remoteMediaClient.getPlayerState() == 1) {
                            int idleReason = remoteMediaClient.getIdleReason();
                            switch (idleReason) {
                                case 1:
                                    // Two finished updates in a row: the first sees lastIdleReason
                                    // 0, calls onMediaStopped and stores 1; the second sees 1 and
                                    // skips the call.
                                    if (this.lastIdleReason != 1) {
                                        CastManager.getCurrentPlayer().onMediaStopped();
                                        break;
                                    }
                                    break;
                                case 4:
                                    // The error reason is reported on every status update that
                                    // carries it, since only reason 1 is compared with
                                    // lastIdleReason.
                                    CastManager.getCurrentPlayer().onMediaFinished();
                                    break;
                            }
                            // Stored for the next update's comparison, whatever the reason,
                            // including reasons the switch ignores.
                            this.lastIdleReason = remoteMediaClient.getIdleReason();
                        } else {
                            this.lastIdleReason = 0;
                        }
                    }
                };
                remoteMediaClient.registerCallback(CastManager.this.statusCallback);
            }

            @Override
            public void onSessionEnding(CastSession castSession) {
                super.onSessionEnding(castSession);
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if(remoteMediaClient == null) return;
                // Detaches the callback and listener saved by attachSession, then tells the
                // current player; with no media client the player is not told.
                remoteMediaClient.unregisterCallback(CastManager.this.statusCallback);
                remoteMediaClient.removeProgressListener(CastManager.this.progressListener);
                CastManager.getCurrentPlayer().onSessionEnded();
            }

            @Override
            public void onSessionResumed(CastSession castSession, boolean z) {
                super.onSessionResumed(castSession, z);
                attachSession(castSession);
            }

            @Override
            public void onSessionStarted(CastSession castSession, String str) {
                super.onSessionStarted(castSession, str);
                attachSession(castSession);
            }
        }, CastSession.class);
    }

    /**
     * Static, so it applies to the shared singleton; CastUiController.start passes itself here.
     */
    public static void setCurrentPlayer(CastStateListener2 castStateListener2) {
        currentPlayer = castStateListener2;
    }

    static CastStateListener2 getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Creating the instance registers the Cast session listener, so the first call has that side
     * effect.
     */
    public static CastManager getInstance() {
        if(instance == null) {
            instance = new CastManager(App.getContext());
        }
        return instance;
    }

    /**
     * Builds the MediaInfo sent by load. By what the code does: contentId becomes the title,
     * codecName and language become image URLs sized channelCount by sampleRate and startPosition
     * by endPosition, format and mimeType become the license URL and license custom data, and
     * subtitleUrl is the content id given to the builder.
     */
    private MediaInfo buildMediaInfo(MediaRequest mediaRequest, PlaybackConfig playbackConfig) {
        String str;
        MediaMetadata mediaMetadata = new MediaMetadata(0);
        mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", mediaRequest.contentId);
        if(mediaRequest.codecName != null && mediaRequest.codecName.length() > 0) {
            mediaMetadata.addImage(new WebImage(Uri.parse(mediaRequest.codecName), mediaRequest.channelCount, mediaRequest.sampleRate));
        }
        if(mediaRequest.language != null && mediaRequest.language.length() > 0) {
            mediaMetadata.addImage(new WebImage(Uri.parse(mediaRequest.language), mediaRequest.startPosition, mediaRequest.endPosition));
        }
        // With neither image URL present, an image with an empty URI and size 0 by 0 is added, so
        // the image list never goes out empty.
        if(mediaMetadata.getImages().size() == 0) {
            mediaMetadata.addImage(new WebImage(Uri.parse(""), 0, 0));
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("laURL", mediaRequest.format);
            jSONObject.put("laCustomData", mediaRequest.mimeType);
            // A null drmKeyId throws here and is caught below, so laType, onCloseUrl and movieUUID
            // are left out and nothing is stored; a key matching neither UUID only leaves laType
            // out.
            if(mediaRequest.drmKeyId.equals(DrmUuids.WIDEVINE)) {
                jSONObject.put("laType", "widevine");
            } else if(mediaRequest.drmKeyId.equals(DrmUuids.PLAYREADY)) {
                jSONObject.put("laType", "playready");
            }
            // headerName is sent as onCloseUrl, and the persistent sender id is added only in that
            // case.
            if(mediaRequest.headerName != null && !mediaRequest.headerName.isEmpty()) {
                jSONObject.put("onCloseUrl", mediaRequest.headerName);
                jSONObject.put("senderUUID", getSenderUuid());
            }
            // A fresh key per call; CastMediaStore keeps only its latest put, so the items of
            // earlier loads can no longer be looked up.
            String uuidString = UUID.randomUUID().toString();
            CastMediaStore.getInstance().putParcelable2(uuidString, mediaRequest);
            jSONObject.put("movieUUID", uuidString);
            CastMediaStore.getInstance().putSerializable2(uuidString, playbackConfig);
        } catch(Exception ignored) {
            ignored.printStackTrace();
        }
        // A non-empty userAgent is used as the content type as it is; otherwise height picks it: 2
        // gives HLS, 1 Smooth Streaming, 4 MP4, anything else (for example 0) DASH.
        if(mediaRequest.userAgent != null && !mediaRequest.userAgent.isEmpty()) {
            str = mediaRequest.userAgent;
        } else if(mediaRequest.height == 2) {
            str = "application/vnd.apple.mpegurl";
        } else if(mediaRequest.height == 1) {
            str = "application/vnd.ms-sstr+xml";
        } else if(mediaRequest.height == 4) {
            str = "video/mp4";
        } else {
            str = "application/dash+xml";
        }
        return new MediaInfo.Builder(mediaRequest.subtitleUrl).setStreamType(0).setContentType(str).setMetadata(mediaMetadata).setCustomData(jSONObject).build();
    }

    private RemoteMediaClient getRemoteMediaClient() {
        CastSession currentSession = getCurrentSession();
        if(currentSession != null) {
            return currentSession.getRemoteMediaClient();
        }
        return null;
    }

    /**
     * One id per installation: read from the package-named private preferences, and when absent or
     * empty a random UUID is made and saved with apply; the field caches it, so later calls and
     * later runs reuse the same value.
     */
    private String getSenderUuid() {
        if(this.senderUuid == null) {
            Context appContext = App.getContext();
            SharedPreferences sharedPreferences = appContext.getSharedPreferences(appContext.getPackageName(), 0);
            this.senderUuid = sharedPreferences.getString("senderUUID", "");
            if(this.senderUuid.isEmpty()) {
                this.senderUuid = UUID.randomUUID().toString();
                sharedPreferences.edit().putString("senderUUID", this.senderUuid).apply();
            }
        }
        return this.senderUuid;
    }

    /**
     * Clears only the cached values; getStreamDuration still prefers the live client value while a
     * client exists.
     */
    public void resetPosition() {
        this.streamPosition = 0;
        this.streamDuration = 0;
    }

    /**
     * Sends only when a session is current and a receiver was attached by a session start or
     * resume; the returned status is not acted on.
     */
    public void sendMessage2(String str) {
        CastMessageReceiver castMessageReceiver = this.messageReceiver;
        CastSession currentSession = getCurrentSession();
        if(castMessageReceiver != null && currentSession != null) {
            currentSession.sendMessage(castMessageReceiver.getNamespace(), str).setResultCallback(new ResultCallback<Status>() {
                String tag = "sendMessage";
                @Override
                public void onResult(Status status) {
                    status.isSuccess();
                }
            });
        }
    }

    public void setResultCallback2(ResultCallback<RemoteMediaClient.MediaChannelResult> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setSessionListener(CastSessionListener castSessionListener) {
        this.sessionListener = castSessionListener;
    }

    public void addSessionListener() {
        SessionManager sessionManager2 = getSessionManager2();
        if(this.sessionListener != null) {
            sessionManager2.addSessionManagerListener(this.sessionListener, CastSession.class);
        }
    }

    /**
     * true asks the framework to stop the receiver application as well as end the session.
     */
    public void endSession() {
        getSessionManager2().endCurrentSession(true);
    }

    public CastContext getCastContext() {
        return CastContext.getSharedInstance(App.getContext());
    }

    public CastSession getCurrentSession() {
        return getSessionManager2().getCurrentCastSession();
    }

    /**
     * Follows the receiver's current media custom data back to the PlaybackConfig stored by
     * buildMediaInfo; null at any missing step, or when that key is no longer the latest stored.
     */
    public PlaybackConfig getCurrentMovie() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if(remoteMediaClient == null) return null;
        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        if(mediaInfo == null) return null;
        JSONObject customData = mediaInfo.getCustomData();
        if(customData == null) return null;
        return CastMediaStore.getInstance().getSerializable(customData.optString("movieUUID"));
    }

    /**
     * Cached value only, refreshed once a second while a session is attached; the client is never
     * queried here.
     */
    public long getStreamPosition() {
        return this.streamPosition;
    }

    /**
     * With a client, its live duration clamped at 0, so a negative value gives 0; without one, the
     * last duration cached by the progress listener.
     */
    public long getStreamDuration() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if(remoteMediaClient == null) {
            return this.streamDuration;
        }
        return Math.max(remoteMediaClient.getStreamDuration(), 0);
    }

    public SessionManager getSessionManager2() {
        return getCastContext().getSessionManager();
    }

    /**
     * Same lookup as getCurrentMovie, returning the stored MediaRequest instead.
     */
    public MediaRequest getCurrentItem() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if(remoteMediaClient == null) return null;
        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        if(mediaInfo == null) return null;
        JSONObject customData = mediaInfo.getCustomData();
        if(customData == null) return null;
        return CastMediaStore.getInstance().getParcelable(customData.optString("movieUUID", null));
    }

    public boolean isConnected() {
        Session currentSession = getCurrentSession();
        return currentSession != null && currentSession.isConnected();
    }

    /**
     * True with no media client, or when the player is idle with reason finished; idle for any
     * other reason counts as not idle.
     */
    public boolean isIdle() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        return remoteMediaClient == null || (remoteMediaClient.getPlayerState() == 1 && remoteMediaClient.getIdleReason() == 1);
    }

    /**
     * Builds the media info, and so updates CastMediaStore, before checking for a client, even
     * when nothing is then loaded. streamPostion is cast to int, z sets autoplay, and the result
     * goes to the callback from setResultCallback2.
     */
    public void load(MediaRequest mediaRequest, long streamPostion, boolean z, PlaybackConfig playbackConfig) {
        int i = (int) streamPostion;
        MediaInfo buildMediaInfo = buildMediaInfo(mediaRequest, playbackConfig);
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if(remoteMediaClient == null) return;
        remoteMediaClient.load(buildMediaInfo, new MediaLoadOptions.Builder().setAutoplay(z).setPlayPosition(i).build()).setResultCallback(this.resultCallback);
    }

    public void removeSessionListener() {
        SessionManager sessionManager2 = getSessionManager2();
        if(this.sessionListener != null) {
            sessionManager2.removeSessionManagerListener(this.sessionListener, CastSession.class);
        }
    }

    /**
     * Fed by CastManager's own session listener: idle with reason finished calls onMediaStopped,
     * idle with reason error calls onMediaFinished, and a session ending calls onSessionEnded.
     */
    public interface CastStateListener2 {
        void onMediaFinished();

        void onMediaStopped();

        void onSessionEnded();
    }
}
