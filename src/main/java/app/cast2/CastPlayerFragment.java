/*
 * Player fragment that hands local playback over to a Cast receiver and supplies the overlay veto
 * used while media plays. After the view is created it registers a session listener with the
 * shared CastManager; the listener is added on resume and removed on pause. A session that starts
 * or resumes leads to startRemotePlayback, and so does one already connected when the player is
 * initialised. startRemotePlayback checks the session, its remote client and the media's subtitle
 * URL, pauses the local player and loads the same media at the current position. On the first
 * remote status update it opens the expanded controls screen and finishes this activity.
 */
package app.cast2;

import app.cast.CastManager;
import app.cast.CastPlayer;
import app.cast.CastSessionListener;
import app.core2.StringIds;
import app.media.parse.HeartbeatLogger;
import app.media.parse.HeartbeatLogger.LogTarget;
import app.media.parse.MediaRequest;
import app.media.parse.PlayerManager;
import app.player.PlayerFragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;

import jp.co.ixnerex.cencplayerlib.castplayer.ExpandedControlActivity;

/**
 * Chromecast用のPlayer Fragment
 *
 */
public class CastPlayerFragment extends PlayerFragment implements CastOverlayHelper.OverlayStep {
  protected CastManager castPlayer;
  private CastSessionListener sessionListener;

  /**
   * MediaController生成
   * @return MediaController
   */
  @Override
  protected HeartbeatLogger createMediaControls() {
    return CastPlayer.getInstance2(getActivity().getApplicationContext());
  }

  /**
   * CastSession接続ListenerGenerate関数
   */
  private void createSessionListener() {
    sessionListener = new CastSessionListener() {

      private void startRemoteSession(CastSession castSession) {
        // Releases the REMOTE log target before the handoff; whether the local player is playing
        // decides whether the remote side starts playing.
        mediaControls.onRelease(LogTarget.REMOTE);
        CastPlayerFragment.this.startRemotePlayback(castSession, player.isPlaying());
      }

      // Ended sessions and failed starts or resumes all route to the overridable
      // onCastSessionEnded hook.
      private void handleSessionEnd() {
        onCastSessionEnded();
      }

      @Override
      public void onSessionEnded(CastSession session, int error) {
        handleSessionEnd();
      }

      @Override
      public void onSessionResumeFailed(CastSession session, int error) {
        handleSessionEnd();
      }

      @Override
      public void onSessionResumed(CastSession session, boolean wasSuspended) {
        startRemoteSession(session);
      }

      @Override
      public void onSessionStartFailed(CastSession session, int error) {
        handleSessionEnd();
      }

      @Override
      public void onSessionStarted(CastSession session, String sessionId) {
        startRemoteSession(session);
      }
    };
  }

  @Override
  protected void initPlayer() {
    super.initPlayer();
    // Handles a session already connected when the player is initialised; here autoPlay, not the
    // local playing state, decides whether the remote side plays.
    if (castPlayer != null && castPlayer.isConnected()) {
      mediaControls.onRelease(LogTarget.REMOTE);
      startRemotePlayback(castPlayer.getCurrentSession(), autoPlay);
    }
  }

  @Override
  public void onStopCasting() {
    // Exits the REMOTE target, resets the cast position, then stops and releases the target before
    // the base class handles stopping.
    mediaControls.exitTarget(LogTarget.REMOTE);
    castPlayer.resetPosition();
    mediaControls.stop(LogTarget.REMOTE);
    mediaControls.releaseSession(LogTarget.REMOTE);
    super.onStopCasting();
  }

  @Override
  public void onPause() {
    super.onPause();
    // castPlayer is assigned in onViewCreated, so these guards cover calls made before that.
    if (castPlayer != null) {
      castPlayer.removeSessionListener();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (castPlayer != null) {
      castPlayer.addSessionListener();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    castPlayer = CastManager.getInstance();
    createSessionListener();
    castPlayer.setSessionListener(sessionListener);
  }

  public boolean isPlayable(PlayerManager player) {
    if (player == null) {
      return false;
    }

    MediaRequest movie = player.getMovie();
    if (movie == null) {
      return false;
    }

    // A missing or empty subtitle URL rejects without a dialog. A URL beginning with "http" and
    // not ending in ".wsdcf" is accepted. Any other non-empty URL, such as one ending in ".wsdcf",
    // shows the confirmation dialog and is rejected.
    if (TextUtils.isEmpty(movie.subtitleUrl)) {
      return false;
    }
    if (movie.subtitleUrl.startsWith("http")
        && !movie.subtitleUrl.endsWith(".wsdcf")) {
      return true;
    }

    ConfirmDialogFragment ok = new ConfirmDialogFragment();
    ok.show(getFragmentManager(), "myalert");
    return false;
  }

  public static class ConfirmDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // AlertDialog.Builder の構築と、 OKボタンへの個別リスナ-セット
      AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
      // Tapping OK ends the current cast session.
      alertDialog
          .setTitle(StringIds.castUnsupportedTitle)
          .setMessage(StringIds.castUnsupportedMessage)
          .setPositiveButton("OK", (dialog, which) -> CastManager.getInstance().endSession());
      return alertDialog.create();
    }
  }

  protected boolean startRemotePlayback(CastSession castSession, boolean playWhenReady) {
    if (castSession == null) {
      return false;
    }
    RemoteMediaClient remoteClient = castSession.getRemoteMediaClient();
    if (remoteClient == null) {
      return false;
    }
    // The session and client checks run first, so the dialog only appears when a remote client
    // exists to load the media.
    if (!isPlayable(player)) {
      return false;
    }

    // The callback unregisters itself on the first status update, so the expanded controls screen
    // is started only once before this activity finishes.
    remoteClient.registerCallback(new RemoteMediaClient.Callback() {
      @Override
      public void onStatusUpdated() {
        Intent intent = new Intent(getActivity(), ExpandedControlActivity.class);
        startActivity(intent);
        remoteClient.unregisterCallback(this);
        playerCallback = null;

        getActivity().finish();
      }
    });

    // Local playback is paused before the load so both sides do not play at once.
    player.setPlayWhenReady(false);
    // Set before load so the callback is in place for the load result; it captures the same
    // position that is passed to load.
    castPlayer.setResultCallback2(createResultCallback(player.getCurrentPosition()));
    castPlayer.load(player.getMovie(), player.getCurrentPosition(),
        playWhenReady, appParams);

    return true;
  }

  protected ResultCallback<RemoteMediaClient.MediaChannelResult> createResultCallback(long position) {
    return result -> onSeekResult(position, result);
  }

  private void onSeekResult(long position, RemoteMediaClient.MediaChannelResult result){
    // Converts milliseconds to seconds: 90500 becomes 90.5, and "seek,90.5" is sent only when the
    // load result succeeded.
    float positionSecond = position / 1000f;
    if (result.getStatus().isSuccess()) {
      castPlayer.sendMessage2("seek," + positionSecond);
    }
  }

  /**
   * Empty by default; subclasses override it to react to ended or failed sessions.
   */
  protected void onCastSessionEnded() {
  }

  /**
   * Returning null vetoes the overlay, which also happens when there is no player.
   */
  @Override
  public IntroductoryOverlay.Builder apply(IntroductoryOverlay.Builder overlayBuilder) {
    // 再生中は非表示
    return player != null && !player.isPlaying() ? overlayBuilder : null;
  }

}
