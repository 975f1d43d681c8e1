/*
 * Plays DRM-protected video as an activity built on VideoActivity, configured by launch extras
 * that onCreate reads into playerParams; playUri, onCompletion and onResume all read that field,
 * so they depend on onCreate having run first. A resume position per content key is kept in a
 * ResumeStore opened on first use: playUri reads it, onPause writes it, and onCompletion resets it
 * to 0. Rights-session errors go through the shared launcher to an ErrorDispatcher that shows
 * alerts, and an HDMI receiver is registered from onStart until onStop.
 */
package app.drm.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import app.alert.AlertBuilder;
import app.deeplink.PlayerSettings;
import app.dialog.TextFormatter;
import app.drm.video.PlayerIntentKeys.PlayerParams;
import app.fullscreen.FullScreenModeSetter;
import errors.HttpStatusException;
import logging.NotificationBus;
import network.NetworkUtils;
import res.StringRes;
import app.resume.prefs.ResumeStore;
import app.resume.prefs.ResumeStoreAccess;
import app.rights.api.SessionFactory.ErrorDispatcher;
import app.rights.api.SessionFactory.SessionListener;
import app.rights.api.SessionFactory.Options;
import app.storage.StorageConfigs;

import java.io.FileNotFoundException;

import hdmi.HdmiStateHandler;

import jp.co.ixnerex.drm.android.video.MediaResumingPosition;
import jp.co.ixnerex.drm.android.video.VideoActivity;
import jp.co.ixnerex.drm.android.video.VideoErrorHandler;
import jp.co.ixnerex.toaster.video.DrmRightsActivity;

public abstract class BaseDrmPlayerActivity extends VideoActivity {

  private final NotificationBus logger = NotificationBus.of(this);

  /**
   * One launcher instance exists per activity and createLauncher hands out that same instance; its
   * onError turns a session exception into an alert through an ErrorDialogHandler bound to this
   * activity.
   */
  private final SessionListener launcher = new PlaybackLauncher(DrmRightsActivity.class) {
    @Override
    public void onError(Exception e) {
      logger.getClass();
      new ErrorDispatcher(new ErrorDialogHandler(BaseDrmPlayerActivity.this)).dispatch(e);
    }
  };

  /**
   * Chosen by subclasses and read in onCreate to decide whether the base create path runs or the
   * player view is built directly.
   */
  public abstract boolean isOrientationLocked();

  @Override
  protected SessionListener createLauncher() {
    return launcher;
  }

  @Override
  public void playUri(Uri uri) {
    // The title is replaced only for local content, or for streams when the storage config allows
    // it; a null localized title keeps the current title.
    if (!getStreamHelper().isStreaming() || StorageConfigs.getInstance().showsStreamingTitle()) {
      TextFormatter format = new TextFormatter(getStreamHelper().getContentDetails());

      String title = format.localizedText(getResources());
      if (title != null) {
        setTitle(title);
      }
    }

    // A stored position above 0 is folded into the pending resume state built in onCreate before
    // super.playUri starts playback, so it takes over from the intent's seek position; 0 means
    // nothing was saved or playback completed.
    int pos = getSettings().count(getContentKey());
    if (pos > 0) {
      setPendingResumeState(MediaResumingPosition.withPosition(getPendingResumeState(), pos));
    }

    super.playUri(uri);
    // After playback starts, a local source is set again from its acquire info when show_buffering
    // was requested.
    if (playerParams.showBuffering && !getStreamHelper().isStreaming()) {
      getVideoPlayer().setSource(getStreamHelper().getAcquireInfo(), true);
    }
  }

  /**
   * Prefers the stream's content id; only when that is null does the key come from the URI, and
   * the key is null when both are null.
   */
  private String getContentKey() {
    String ident = getStreamHelper().getContentId();
    if (ident != null) return ident;
    return toContentKey(getStreamHelper().getUri());
  }

  private String toContentKey(Uri uri) {
    if (uri == null) return null;
    String key = uri.getSchemeSpecificPart();
    return TextUtils.isEmpty(uri.getAuthority()) || TextUtils.isEmpty(key) ? uri.toString() : key;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    logger.getClass();

    // Stamped before the store update so that an onPause within 5000 ms skips saving and keeps the
    // 0 written here.
    lastCompletionTime = System.currentTimeMillis();
    getSettings().update(getContentKey(), 0);

    // The post-play intent runs only after a playback with no error and only while a network is
    // connected; an earlier error suppresses it and forces finish.
    if (!errorOccurred && playerParams.postPlayIntent != null &&
        NetworkUtils.isConnected(this))
      startPostPlayIntent(playerParams.postPlayIntent);

    if (!errorOccurred && !playerParams.finishOnComplete)
      getVideoMediaController().show(0);
    else
      finish();
  }

  private void startPostPlayIntent(Intent intent) {
    Intent next = new Intent(intent);
    // The copy drops every URI grant flag, so the next activity gets no URI access through this
    // launch.
    next.setFlags(next.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
    ActivityInfo info = next.resolveActivityInfo(getPackageManager(), 0);
    // A target that resolves to a non-exported activity is skipped. If nothing resolves,
    // startActivity is still called, and a target that no activity handles is skipped there.
    if (info != null && !info.exported) return;
    try {
      startActivity(next);
    } catch (ActivityNotFoundException e) {
    }
  }

  private ResumeStore settings;
  private PlayerParams playerParams;
  private ResumeStore getSettings() {
    if (settings == null)
      settings = ResumeStoreAccess.open(getApplicationContext());
    return settings;
  }

  // Skips saving shortly after completion; near the end the position is reset to 0.
  private void saveResumePosition(int pos) {
    if (
      lastCompletionTime != 0 &&
      System.currentTimeMillis() - lastCompletionTime <= 5000
    ) {
      return;
    }

    // Example: duration 60000 and pos 58000 gives 58000 + 3000 = 61000, which exceeds 60000, so 0
    // is stored; a duration of 0 or less saves nothing.
    int length = getVideoPlayer().getMediaPlayerControl().getDuration();
    if (length <= 0) return;
    if (length < pos + 3000) pos = 0;

    getSettings().update(getContentKey(), pos);
  }

  @Override
  protected void onCreate(Bundle state) {
    // With orientation locked, super.onCreate is bypassed: the super delegate is dispatched, the
    // overlay action bar feature is requested before setContentView, as Android requires, and the
    // player view is wrapped as the content.
    if (!isOrientationLocked()) {
      super.onCreate(state);
    } else {
      getSuperDelegate().dispatchCreate(state);
      requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
      setContentView(wrapInLayout(createPlayer().getView()));
    }

    // The intent's seek position and play flag form the first pending resume state, which playUri
    // may later replace.
    playerParams = new PlayerParams(getIntent());
    setPendingResumeState(
        new MediaResumingPosition(playerParams.seekPosition, playerParams.autoPlay)
    );
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // Stays set for the rest of the activity's life; onCompletion reads it to skip the post-play
    // intent and finish.
    errorOccurred = true;
    return super.onError(mp, what, extra);
  }

  private boolean errorOccurred = false;
  private long lastCompletionTime = 0;

  @Override
  protected void onPause() {
    logger.getClass();
    ((FullScreenModeSetter)getVideoMediaController()).setFullScreenMode(false);

    super.onPause();
    // Saved after super.onPause, from the current resume state.
    saveResumePosition(getCurrentResumeState().getSeekPosition());
    getVideoMediaController().hide();
  }

  @Override
  protected void onResume() {
    getSuperDelegate().dispatchResume();
    ((FullScreenModeSetter)getVideoMediaController()).setFullScreenMode(
        new PlayerSettings(this).isFullscreen()
    );
    logger.getClass();

    // Each resume reopens the stream from the launch URI; rights are strictly reacquired when
    // reacquire_rights is set (default true), and caching is on only when the cache_enabled string
    // parses as true, ignoring case.
    getStreamHelper().open(
        getIntent().getData(),
        Options.DEFAULT
            .withStrict(playerParams.reacquireRights)
            .withEnabled(true)
            .withCached(Boolean.parseBoolean(getString(StringRes.cache_enabled)))
    );
  }

  @Override
  protected void onStart() {
    super.onStart();
    logger.getClass();
    // Registered here and unregistered in onStop, so each start is paired with one unregister.
    hdmiReceiver = HdmiStateHandler.register(this);
  }

  private BroadcastReceiver hdmiReceiver;

  @Override
  protected void onStop() {
    logger.getClass();
    unregisterReceiver(hdmiReceiver);
    // The store is compacted on every stop, after onPause has saved the position.
    getSettings().compact2();
    super.onStop();
  }

  /**
   * Shows an alert with a fixed id and the exception's message for a missing file or a refused
   * request; other errors keep the VideoErrorHandler behaviour.
   */
  private static class ErrorDialogHandler extends VideoErrorHandler {
    ErrorDialogHandler(Activity context) {
      super(context);
    }

    @Override
    public void onFileNotFound(FileNotFoundException e) {
      new AlertBuilder(activity)
          .build(
              4321010 + 5,
              e.getMessage())
          .show();
    }

    @Override
    public void onNotAllowed(HttpStatusException e) {
      new AlertBuilder(activity)
          .build(
              4321010 + 13,
              e.getMessage())
          .show();
    }
  }
}
