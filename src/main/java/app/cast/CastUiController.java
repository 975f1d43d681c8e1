/*
 * Connects Cast playback to the app's UI and download broadcasts. start, when services are
 * available, sets up the shared CastManager, CastMediaStore and CastPlayer singletons, makes
 * itself the manager's current player and registers a receiver that forwards suspend and finish
 * events to the player; stopListening unregisters the receiver and releases the player. As current
 * player it shows an error toast on onMediaFinished and opens the current item's close URL when
 * media stops during remote logging or a session ends while the lifecycle observer is disabled.
 */
package app.cast;

import app.media.parse.HeartbeatLogger;

import util.DownloadState;
import util.LifecycleObserverFactory;
import util.ServiceChecks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Optional;

import app.core2.StringIds;

public class CastUiController implements CastManager.CastStateListener2 {
    final Context context;
    private BroadcastReceiver receiver;
    /**
     * Static, so shared by every instance; set by start and cleared by stopListening.
     */
    static CastPlayer castPlayer;
    static CastManager castManager;
    static CastMediaStore mediaStore;

    /**
     * Releases the player and detaches its session listener, then drops the static reference so
     * later calls see null.
     */
    private void releasePlayer() {
        if(CastUiController.castPlayer == null) return;
        CastUiController.castPlayer.release();
        CastUiController.castPlayer.unregisterSessionListener();
        CastUiController.castPlayer = null;
    }

    /**
     * Needs start to have set castManager. Opens the current item's headerName as a VIEW intent
     * when it is not empty, and does nothing without a current item; 0x10000000 is
     * FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context is not an Activity.
     */
    private void launchCloseUrl() {
        Optional.ofNullable(CastUiController.castManager.getCurrentItem())
                .map(v -> v.headerName)
                .filter(s -> !TextUtils.isEmpty((CharSequence) s))
                .map(Uri::parse)
                .map(uri -> new Intent("android.intent.action.VIEW", uri).setFlags(0x10000000))
                .ifPresent(intent -> startIntent(intent));
    }

    private void startIntent(Intent intent) {
        context.startActivity(intent);
    }
    private void registerReceiver() {
        this.receiver = new DownloadState(new DownloadState.Callback() {
            @Override
            public void onSuspend() {
                castPlayer.suspend();
            }

            @Override
            public void onFinish() {
                castPlayer.finishLogging();
            }
        });
        this.context.registerReceiver(this.receiver, DownloadState.FILTER);
    }

    public CastUiController(Context context) {
        this.context = context;
    }

    @Override
    public void onMediaFinished() {
        Toast.makeText(this.context, this.context.getString(StringIds.castError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMediaStopped() {
        // Reads castPlayer.target, so start must have run; only a stop during remote logging opens
        // the close URL.
        if(CastUiController.castPlayer.target != HeartbeatLogger.LogTarget.REMOTE) return;
        launchCloseUrl();
    }

    @Override
    public void onSessionEnded() {
        if(LifecycleObserverFactory.instance.isEnabled()) return;
        this.launchCloseUrl();
    }

    /**
     * Does nothing to the player when castPlayer is null, as after a failed start or a second call.
     */
    public void stopListening() {
        if(this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        this.releasePlayer();
    }

    public void start() {
        if(ServiceChecks.isAvailable(this.context)) {
            CastUiController.castManager = CastManager.getInstance();
            CastManager.setCurrentPlayer(this);
            CastUiController.mediaStore = CastMediaStore.getInstance();
            CastUiController.castPlayer = CastPlayer.getInstance2(this.context);
            this.registerReceiver();
        }
    }
}
