/*
 * Hosts a media3 PlayerView and builds, runs and tears down the player behind it, mirroring
 * playback events into a HeartbeatLogger, a media session and a watch tracker. onCreate restores
 * state and creates the logger, session manager and tracker, and onViewCreated binds views,
 * gestures and control buttons, then loads the movie from saved state or the launching intent.
 * resume() defers to an app update check, whose callback posts reinitialize, which primes the
 * logger and then builds a PlayerManager through initPlayer. pause() saves position, movie and
 * play state into fields and releases the player. The movie, position, autoPlay and player fields
 * are shared by these paths, and getters fall back to saved values while player is null.
 */
package app.player;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;

import androidx.media3.common.util.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;
import androidx.preference.PreferenceManager;

import app.media.parse.HeartbeatLogger;
import app.media.parse.MediaRequest;
import app.media.parse.MediaSessionController;
import app.media.parse.MediaSessionManager;
import app.media.parse.PlaybackConfig;
import app.media.parse.PlaybackLifecycleObserver;
import app.media.parse.PlaybackLifecycleObserver.PlaybackController;
import app.media.parse.PlayerConfig;
import app.media.parse.PlayerControl;
import app.media.parse.PlayerManager;

import androidx.media3.ui.R;

import app.webapi.WebApiHelper;

import cast.CastResources;

import device.DeviceUtils;

import app.util.UiThread;

import controls.ControlButtonRegistry;

import device.InstallationId;
import platform.PlatformUserAgentBuilder;

import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import jp.co.ixnerex.cencplayerlib.appupdate.AppUpdateLauncher;
import jp.co.ixnerex.cencplayerlib.player.BoolRes;
import jp.co.ixnerex.cencplayerlib.player.DimenRes;
import jp.co.ixnerex.cencplayerlib.player.DrawableRes;
import jp.co.ixnerex.cencplayerlib.player.IdRes;
import jp.co.ixnerex.cencplayerlib.player.LayoutRes;
import jp.co.ixnerex.cencplayerlib.player.StringRes;
import jp.co.ixnerex.cencplayerlib.player.ui.PreviewTimeBar;
import jp.co.ixnerex.cencplayerlib.player.webapi.toybox.ui.OverlayView;

/**
 * Acts as the PlaybackController handed to PlaybackLifecycleObserver, which is why pause, resume
 * and isPlaying are overrides, and as the PlayerView's controller visibility listener.
 */
public class PlayerFragment extends Fragment implements
        PlayerView.ControllerVisibilityListener, PlaybackController {

    /**
     * One cookie store shared by every instance in the process; onViewCreated installs it as the
     * JVM-wide default CookieHandler, and the policy accepts cookies only from the server that set
     * them.
     */
    private static final CookieManager cookieManager = new CookieManager();
    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * A host activity implementing this receives the attached view once onViewCreated has bound
     * the layout.
     */
    public interface ViewsConsumer {

        void attachViews(View... views);
    }

    protected final String tag = "PlayerEventListener";

    private ViewsConsumer listener = null;

    /**
     * Start position for player.prepare; filled from the intent, saved state or saveState, and
     * reset to the unset marker by resetMovie after each successful init.
     */
    protected long position;
    /**
     * Starts from preferences but is overwritten by saveState with the live playing state, then
     * becomes playWhenReady for the next player.
     */
    protected boolean autoPlay;
    /**
     * Set when state comes from a saved bundle; updatePlaybackState reads it once and clears it.
     */
    protected boolean restoring = false;
    protected boolean hasError;
    protected MediaRequest movie;
    protected PlaybackConfig appParams;
    protected int resizeMode;
    protected HeartbeatLogger mediaControls = null;
    protected WebApiHelper webApiHelper;
    protected PlayerControl playerCallback;

    // 未設定を表す値
    protected long fallbackPosition = -9223372036854775807L;
    /**
     * Returned by the getters while no player exists, so the heartbeat position provider keeps
     * reporting the last captured values after release.
     */
    protected long fallbackDuration = -9223372036854775807L;

    protected PlayerView playerView;
    protected OverlayView overlayView;
    protected View rotateButton;
    private View controlsView;
    protected PreviewTimeBar previewTimeBar;
    private GestureController gestureController;
    /**
     * Null between pause and the next initPlayer; the listeners and getters that use it check for
     * this where shown.
     */
    protected PlayerManager player;

    protected MediaSessionManager mediaSession;
    /**
     * Bound to the player and the media session token in initPlayer, and detached in pause before
     * the session is released.
     */
    private MediaSessionController watchTracker;

    /**
     * Clearing movie after prepare means a later initPlayer without new input builds an idle
     * player instead of re-preparing the same movie.
     */
    private void resetMovie() {
        movie = null;
        position = -9223372036854775807L;
    }

    @SuppressLint({"SwitchIntDef", "SourceLockedOrientationActivity"})
    private void toggleScreenOrientation() {

        // Only portrait and landscape are flipped; any other orientation leaves the request
        // untouched. Setting a fixed orientation keeps the activity there regardless of the
        // sensor.
        switch(getResources().getConfiguration().orientation) {

            case Configuration.ORIENTATION_PORTRAIT:
                requireActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                );
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                requireActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                );
                break;
            default:
                break;
        }
    }

    /**
     * A single platform entry, chosen by whether the device is a television, is passed as extra
     * parameters to the user agent builder.
     */
    private Map<String, String> buildPlatformParams() {

        final Map<String, String> params = new HashMap<>();
        params.put(
                "platform",
                DeviceUtils.isTelevision(getContext()) ? "AndroidTV" : "Android"
        );
        return params;
    }

    /**
     * Used as the update check's completion callback; runReinitialize then does nothing if the
     * fragment has lost its activity.
     */
    private void scheduleReinitialize() {
        UiThread.post(getContext(), this::runReinitialize);
    }

    /**
     * Only error code 1002 has its cause chain walked. The whole chain is scanned, so a BehindLiveWindowException
     * wrapped at any depth matches, and an empty chain yields false.
     */
    private static boolean isDecoderError(PlaybackException error) {

        // エラーコード 1002 の場合のみ原因を辿る
        if (error.errorCode != 1002) {
            return false;
        }

        // Walks getCause until null, so a cycle-free chain of any length is fully checked.
        for (Throwable t = error.getCause(); t != null; t = t.getCause()) {
            if (t instanceof androidx.media3.exoplayer.source.BehindLiveWindowException) {
                return true;
            }
        }
        return false;
    }

    private void onOverlayClick(View view) {
        player.play();
    }

    /**
     * Heartbeat state is primed before the player is built, so the listener created in initPlayer
     * reports into a started, then suspended, logger.
     */
    private void reinitialize() {
        updatePlaybackState();
        initPlayer();
    }

    private void runReinitialize() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::reinitialize);
        }
    }

    /**
     * Every event is consumed by returning true, so the pressed state is set by hand and
     * performClick is called explicitly. The seek fires only on ACTION_UP: an offset of -10000 at
     * position 25000 seeks to 15000.
     */
    private boolean handleSeekTouch(int seekOffset, View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                v.performClick();
                player.getCurrentPosition();
                player.getPlayer().seekTo(player.getCurrentPosition() + seekOffset);
                break;
        }
        return true;
    }

    private void onRotateClick(View view) {
        toggleScreenOrientation();
    }

    private Drawable loadButtonDrawable(ControlButtonRegistry.ButtonSpec spec) {
        return ResourcesCompat.getDrawable(getResources(), spec.getDrawableRes(), null);
    }

    /**
     * Only the spec's seek offset is used; the drawable is applied separately in
     * bindControlButtons.
     */
    private View.OnTouchListener createButtonTouchListener(
            ControlButtonRegistry.ButtonSpec spec
    ) {
        return createSeekTouchListener(spec.getSeekOffset());
    }

    private View.OnTouchListener createSeekTouchListener(final int offset) {
        return (v, event) -> handleSeekTouch(offset, v, event);
    }

    /**
     * The listener is registered on the activity, so the weak reference keeps it from holding a
     * detached fragment alive; once collected, mode changes are ignored. Entering
     * picture-in-picture disables the controller and leaving restores it.
     */
    private androidx.core.util.Consumer<PictureInPictureModeChangedInfo> createPictureInPictureListener() {

        // Fragment は弱参照で保持する
        final WeakReference<PlayerFragment> ref = new WeakReference<>(this);
        return info -> Optional
                .ofNullable(ref.get())
                .ifPresent(
                        fragment -> fragment.setControllerHidden(info.isInPictureInPictureMode())
                );
    }

    private void setControllerHidden(boolean enabled) {
        playerView.setUseController(!enabled);
    }

    /**
     * A null movie is never playable; without a host callback any movie is, otherwise the
     * callback's onLoad decides.
     */
    private boolean isPlayable(MediaRequest movie) {

        if (movie == null) {
            return false;
        }
        return playerCallback == null || playerCallback.onLoad(movie);
    }

    /**
     * When the gesture overlay flag is off the overlay is removed here, and onVisibilityChanged
     * never shows it again.
     */
    private void hideNonTabletControls() {

        if (!getResources().getBoolean(BoolRes.gestureOverlayEnabled)) {
            gestureController.setOverlayVisibility(View.GONE);
        }
    }

    /**
     * Picks the portrait or landscape dimension pair and sets only left and right margins, leaving
     * top and bottom as they were. Play and pause get the spacing margin; each registry button
     * gets the button margin.
     */
    private void applyViewMargins(View container, int orientation) {

        int spacingMargin = DimenRes.spacingMarginPortrait;
        int buttonMargin = DimenRes.buttonMarginPortrait;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spacingMargin = DimenRes.spacingMarginLandscape;
            buttonMargin = DimenRes.buttonMarginLandscape;
        }

        final int buttonMarginPx = getResources().getDimensionPixelSize(buttonMargin);
        final int spacingMarginPx = getResources().getDimensionPixelSize(spacingMargin);

        setViewMargins(container.findViewById(R.id.exo_play), spacingMarginPx, null, spacingMarginPx, null);
        setViewMargins(container.findViewById(R.id.exo_pause), spacingMarginPx, null, spacingMarginPx, null);

        for (ControlButtonRegistry.ButtonType buttonType : ControlButtonRegistry.ButtonType.values()) {
            setViewMargins(container.findViewById(buttonIdFor(buttonType)), buttonMarginPx, null, buttonMarginPx, null);
        }
    }

    /**
     * Orientations other than portrait and landscape keep the current icon. rotateButton must be
     * an ImageButton for the cast to succeed.
     */
    private void updateFullscreenIcon(int orientation) {

        final ImageButton toggleButton = (ImageButton) rotateButton;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                toggleButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableRes.rotateIconPortrait, null));
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                toggleButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableRes.rotateIconLandscape, null));
                break;
        }
    }

    /**
     * With true, the PlayerView's built-in rewind and fast-forward buttons are switched off when
     * the view exists. With false, the position text is hidden but keeps its space and the
     * duration text is removed from layout.
     */
    private void setSeekButtonsVisible(boolean visible) {

        if (visible) {
            if(playerView != null) {
                playerView.setShowRewindButton(false);
                playerView.setShowFastForwardButton(false);
            }
            return;
        }

        playerView.findViewById(R.id.exo_position).setVisibility(View.INVISIBLE);
        playerView.findViewById(R.id.exo_duration).setVisibility(View.GONE);
    }

    /**
     * For each button type the drawable comes from the context's registry. A touchable type with
     * no spec is removed from layout, and one with a spec gets a seek touch listener. Margins for
     * the current orientation are applied last, after every button has been looked up.
     */
    private void bindControlButtons(View container) {

        final ControlButtonRegistry.ButtonSet buttons = ControlButtonRegistry.forContext(requireContext());

        for (ControlButtonRegistry.ButtonType buttonType : ControlButtonRegistry.ButtonType.values()) {

            ImageButton buttonView = container.findViewById(buttonIdFor(buttonType));
            final Optional<ControlButtonRegistry.ButtonSpec> spec = buttons.get(buttonType);

            spec.map(this::loadButtonDrawable)
                    .ifPresent(buttonView::setImageDrawable);

            if (buttonType.isTouchable()) {

                if (!spec.isPresent()) {
                    buttonView.setVisibility(View.GONE);
                }

                spec.map(this::createButtonTouchListener)
                        .ifPresent(
                                listener -> buttonView.setOnTouchListener(listener)
                        );
            }
        }

        applyViewMargins(container, getResources().getConfiguration().orientation);
    }

    /**
     * Must run while player is live; it is called from pause before release and from the listener
     * on non-seek discontinuities.
     */
    private void saveState() {

        position = player.getCurrentPosition();
        movie = player.getMovie();
        autoPlay = player.isPlaying();
        fallbackPosition = player.getCurrentPosition();
        fallbackDuration = player.getContentDuration();
    }

    /**
     * Standard types map to the stock ExoPlayer control ids and extra types to the layout's own
     * ids; any other type maps to 0.
     */
    private static int buttonIdFor(ControlButtonRegistry.ButtonType buttonType) {
        switch (buttonType) {
            case STD_backward:
                return R.id.exo_rew;
            case STD_forward:
                return R.id.exo_ffwd;
            case XTR_backward:
                return IdRes.xtrBackwardButton;
            case XTR_forward:
                return IdRes.xtrForwardButton;
            default:
                return 0;
        }
    }

    /**
     * A null margin keeps the current value, so callers change only the sides they pass. The
     * view's layout params must be MarginLayoutParams for the cast to succeed.
     */
    private void setViewMargins(View v, Integer left, Integer top, Integer right, Integer bottom) {

        if (v == null) {
            return;
        }

        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        left = left == null ? params.leftMargin : left;
        top = top == null ? params.topMargin : top;
        right = right == null ? params.rightMargin : right;
        bottom = bottom == null ? params.bottomMargin : bottom;

        params.setMargins(left, top, right, bottom);
        v.setLayoutParams(params);
    }

    /**
     * Does nothing until the player reports ready; then shows the overlay play button, which
     * starts playback on click.
     */
    private void showControls(boolean ready) {

        if (!ready) {
            return;
        }

        setSeekButtonsVisible(true);
        final View overlayView = playerView.findViewById(IdRes.overlayPlayButton);
        overlayView.setVisibility(View.VISIBLE);
        overlayView.setOnClickListener(this::onOverlayClick);
    }

    public long getCurrentPosition() {

        if (player == null) {
            return fallbackPosition;
        }
        return player.getCurrentPosition();
    }

    /**
     * Looked up by name at runtime, so subclasses can supply another class; a missing class throws
     * ClassNotFoundException, which initWebApiHelper turns into a null helper.
     */
    protected Class<? extends WebApiHelper> loadWebApiHelperClass() throws ClassNotFoundException {
        return Class.forName("jp.co.ixnerex.cencplayer.webapi.WebAPIHelper")
                .asSubclass(WebApiHelper.class);
    }

    public long getCurrentDuration() {

        if (player == null) {
            return fallbackDuration;
        }
        return player.getContentDuration();
    }

    public MediaRequest getMovie() {
        return movie;
    }

    protected HeartbeatLogger createMediaControls() {
        return HeartbeatLogger.getInstance(getActivity());
    }

    /**
     * Implements no methods, so WebApiListener can only declare default methods for this to
     * compile.
     */
    WebApiHelper.WebApiListener webApiListener = new WebApiHelper.WebApiListener() {
    };

    public void updateControlsVisibility() {

        if (player == null) {
            return;
        }

        showControls(player.isReady());
    }

    /**
     * Creates an empty request if none exists and stores the URI as audioUrl before resume starts
     * the update check and rebuild.
     */
    public void setMovieUri(Uri uri) {

        if (movie == null) {
            movie = new MediaRequest();
        }

        movie.audioUrl = uri.toString();

        resume();
    }

    /**
     * Builds the user agent, the PlayerConfig and the player, then wires view, session and
     * tracker; only if all of that succeeds does it notify the host, prepare, and clear the
     * consumed movie.
     */
    protected void initPlayer() {

        try {
            String userAgent = Util.getUserAgent(requireActivity(), requireContext().getPackageName());
            // Unless the default user agent is configured, a platform user agent is built from the
            // installation id and the platform parameter map.
            if (!requireContext().getResources().getBoolean(BoolRes.useDefaultUserAgent)) {

                final String token = InstallationId.withDefaultKey(requireActivity().getApplication()).getId();
                final PlatformUserAgentBuilder builder = new PlatformUserAgentBuilder(requireActivity().getApplication(), token);
                userAgent = builder.build(null, null, buildPlatformParams());
            }

            PlayerConfig config = new PlayerConfig(getActivity())
                    .setUserAgent(userAgent)
                    .setDrmUserAgent(userAgent)
                    .setMovie(movie);
            // Timing values from the movie are applied only when one is present; otherwise
            // PlayerConfig keeps its own defaults.
            if (movie != null) {
                config = config
                        .setMaxBufferMs(movie.startTime)
                        .setReadTimeoutMs(movie.duration)
                        .setConnectTimeoutMs(movie.startOffset);
            }
            player = new PlayerManager(config
                    .setTunnelingEnabled(getResources().getBoolean(BoolRes.tunnelingEnabled))
                    .setPlayWhenReady(autoPlay)
                    .setTransferListener(createPlayerListener())
            ).initPlayer();

            playerView.setPlayer(player.getPlayer());
            // The session is created before the tracker attaches, because attach needs its token.
            mediaSession.createSession(player);

            watchTracker.attach(player, mediaSession.getSessionToken());

        } catch (Exception e) {
            final String message = e.getMessage();
            Objects.requireNonNull(message);
            // The early return skips prepare and resetMovie, so movie and position survive for a
            // later attempt.
            hasError = true;
            return;
        }

        if (playerCallback != null) {
            playerCallback.onPlayerInitialized();
        }

        // With no movie the player is built but left unprepared.
        if (movie != null) {
            player.prepare(position);
        }

        // Gesture speed state is reset for the new player, and the movie is cleared only after
        // prepare has consumed it with position.
        gestureController.reset();
        resetMovie();

        hasError = false;

        if (webApiHelper != null) {
            webApiHelper.stop();
        }
    }

    /**
     * Overlay visibility follows the controller only when the gesture overlay is enabled; the
     * visibility value is also passed to the host's onPlaybackState.
     */
    @Override
    public void onVisibilityChanged(int visibility) {

        if (getResources().getBoolean(BoolRes.gestureOverlayEnabled)) {
            gestureController.setOverlayVisibility(visibility);
        }

        if (playerCallback != null) {
            playerCallback.onPlaybackState(visibility);
        }
    }

    /**
     * Player creation waits until AppUpdateLauncher invokes the callback, which then posts
     * reinitialize onto the UI thread.
     */
    @Override
    public void resume() {
        AppUpdateLauncher.checkForUpdate(getActivity(), this::scheduleReinitialize);
    }

    /**
     * The resize mode is stored as a string and parsed; a non-numeric stored value makes
     * Integer.parseInt throw NumberFormatException.
     */
    protected void loadPreferences() {

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        autoPlay = prefs.getBoolean(getString(StringRes.autoPlayKey), getResources().getBoolean(BoolRes.autoPlayDefault));
        resizeMode = Integer.parseInt(prefs.getString(getString(StringRes.resizeModeKey), getString(StringRes.resizeModeDefault)));
    }

    /**
     * pause releases the current player and captures its state before resetMovie clears it, so the
     * intent's values fully replace the old ones. A missing position becomes 0, and playback
     * restarts only if the new movie passes isPlayable.
     */
    public void loadFromIntent(Intent intent) {

        pause();

        resetMovie();

        movie = intent.getParcelableExtra("movie");
        position = intent.getLongExtra("position", 0);
        appParams = (PlaybackConfig) intent.getSerializableExtra("app_params");
        initWebApiHelper();

        if (isPlaying()) {
            resume();
        }
    }

    /**
     * Passed to PlayerConfig as the transfer listener; each callback forwards player events to the
     * heartbeat logger, the host callback and the tracker.
     */
    protected androidx.media3.common.Player.Listener createPlayerListener() {
        return new androidx.media3.common.Player.Listener() {
            // Heartbeat play and pause follow the player's play intent, not its buffering state.
            private void applyPlayWhenReady(boolean playWhenReady) {
                if (playWhenReady) {
                    mediaControls.play();
                } else {
                    mediaControls.pause();
                }
            }

            @Override
            public void onTimelineChanged(Timeline mediaItemInfo, int reason) {
                updateControlsVisibility();
            }

            @Override
            public void onPositionDiscontinuity(androidx.media3.common.Player.PositionInfo oldPosition, androidx.media3.common.Player.PositionInfo newPosition, int reason) {
                // 1: シークによる位置変更
                if (reason == 1) {
                    mediaControls.seek();
                    applyPlayWhenReady(player.isPlaying());
                } else {
                    saveState();
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The buffering view is visible only in the buffering state; idle, ready and ended
                // hide it.
                switch (playbackState) {
                    case 1: // idle
                        controlsView.setVisibility(View.GONE);
                        break;
                    case 2: // buffering
                        mediaControls.prepare();
                        controlsView.setVisibility(View.VISIBLE);
                        break;
                    case 3: // ready
                        // On ready the host receives appParams as position provider, the preview
                        // bar gets the player, and the tracker binds so watch time starts
                        // counting.
                        mediaControls.markPrepared();
                        if (playerCallback != null) {
                            playerCallback.setPositionProvider(appParams);
                        }
                        if (previewTimeBar != null) {
                            previewTimeBar.setPreviewSource(player);
                        }
                        controlsView.setVisibility(View.GONE);
                        applyPlayWhenReady(player.isPlaying());
                        watchTracker.bindPlayer();
                        break;
                    case 4: // ended
                        // On end the tracker unbinds; with a cast session connected the host is
                        // told through onPrepared, otherwise the logger is paused.
                        watchTracker.unbindPlayer();
                        if (CastResources.isCastConnected(requireActivity())) {
                            if (playerCallback != null) {
                                playerCallback.onPrepared();
                            }
                        } else {
                            mediaControls.pause();
                        }
                        controlsView.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                applyPlayWhenReady(playWhenReady);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                mediaControls.setRate(playbackParameters.speed);
            }

            @Override
            public void onPlayerError(PlaybackException error) {

                // Matching errors are retried by resuming playback with the configured autoPlay
                // and are not reported; any other error reaches the host and sets hasError.
                if (isDecoderError(error)) {
                    player.play();
                    player.setPlayWhenReady(autoPlay);
                    return;
                }

                if (playerCallback != null) {
                    playerCallback.onError(error);
                }
                hasError = true;
            }
        };
    }

    @Override
    public void pause() {

        // Tracker and session are released before the player, and saveState runs before
        // releasePlayer because it reads the live player.
        if (previewTimeBar != null) {
            previewTimeBar.release();
        }

        watchTracker.detach();
        mediaSession.release();
        if (player != null) {

            saveState();
            if (playerCallback != null) {
                playerCallback.onComplete();
            }
            player.releasePlayer();
            // Nulling player sends the getters to the fallback values that saveState has just
            // refreshed.
            player = null;
        }

        detachControls();

        if (webApiHelper != null) {
            webApiHelper.release();
        }
    }

    /**
     * Called when casting ends; the local player has nothing to hand back, subclasses that cast
     * tear their remote side down here.
     */
    public void onStopCasting() {
    }

    public void releaseControls() {
        mediaControls.release();
    }

    @Override
    public boolean isPlaying() {
        // Reports playability of the current movie, not the player's state, so it holds even when
        // no player exists.
        return isPlayable(movie);
    }

    public void stopControls() {
        mediaControls.exit();
    }

    /**
     * The field is cleared first so any caught failure leaves it null; newInstance needs an
     * accessible no-argument constructor.
     */
    protected void initWebApiHelper() {

        try {
            this.webApiHelper = null;
            this.webApiHelper = loadWebApiHelperClass().newInstance();
            this.webApiHelper.initialize(getContext(), appParams);
            this.webApiHelper.setListener(webApiListener);
        } catch (ClassNotFoundException | java.lang.InstantiationException | IllegalAccessException e) {
            this.webApiHelper = null;
        }
    }

    public void createControls() {

        // The position provider reads back through this fragment's getters, so the logger sees
        // live values while a player exists and fallback values otherwise.
        mediaControls = createMediaControls();
        mediaControls.setPositionProvider(new HeartbeatLogger.PositionProvider() {

            @Override
            public long getCurrentPosition() {
                return PlayerFragment.this.getCurrentPosition();
            }

            @Override
            public long getTotalDuration() {
                return PlayerFragment.this.getCurrentDuration();
            }
        });
    }

    /**
     * A session from appParams sets restoring from its result; otherwise the flag from onCreate
     * stands. Restored with no appParams, restoring stays true and the logger is disabled for this
     * start and suspend before the flag is cleared.
     */
    public void updatePlaybackState() {

        if (appParams != null) {
            restoring = mediaControls.setSession(appParams.getHeartbeatConfig());
        }
        mediaControls.setEnabled(!restoring);
        mediaControls.start();
        mediaControls.suspend();

        restoring = false;
    }

    public void detachControls() {
        mediaControls.stopLocal();
    }

    /**
     * Both host interfaces are optional. A picture-in-picture listener is registered on the
     * activity on each attach.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        if (context instanceof PlayerControl) {
            playerCallback = (PlayerControl)context;
        }
        if (context instanceof ViewsConsumer) {
            listener = (ViewsConsumer)context;
        }

        requireActivity().addOnPictureInPictureModeChangedListener(
                createPictureInPictureListener()
        );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Reads orientation from the current resources, which already reflect newConfig at this
        // point.
        final int orientation = getResources().getConfiguration().orientation;
        updateFullscreenIcon(orientation);
        applyViewMargins(playerView, orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Saved state wins over the intent; restoring marks that heartbeat state is being resumed.
        if (savedInstanceState != null) {

            movie = savedInstanceState.getParcelable("movie");
            position = savedInstanceState.getLong("position");
            appParams = (PlaybackConfig) savedInstanceState.getSerializable("app_params");
            restoring = true;
        }

        // The logger, session manager and tracker are created here because pause, onDestroy and
        // updatePlaybackState use them without null checks.
        createControls();

        mediaSession = new MediaSessionManager(getActivity());
        watchTracker = new MediaSessionController(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.playerFragment, container, false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The logger is exited before it is released.
        stopControls();
        releaseControls();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Preferences are reread on each resume so a changed resize mode applies; skipped before
        // the view exists.
        if (playerView != null) {

            loadPreferences();
            playerView.setResizeMode(resizeMode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Keys match those read in onCreate and onViewCreated; position holds the last value from
        // saveState or the unset marker after an init.
        outState.putSerializable("app_params", appParams);
        outState.putParcelable("movie", movie);
        outState.putLong("position", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Installs the shared cookie store only when it is not already the default, so later
        // instances reuse the same cookies.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        gestureController = new GestureController(
                requireContext(),
                view.findViewById(IdRes.gestureOverlay),
                new GestureController.SpeedListener() {

                    @Override
                    public void onSpeedChanged(float speed) {

                        if (player == null) {
                            return;
                        }

                        player.setPlaybackSpeed(speed);
                        // Audio is muted above double speed: 2.0 plays with sound, 2.5 plays
                        // muted.
                        player.setMuted(speed > 2.0f);
                    }
                }
        );

        controlsView = view.findViewById(IdRes.bufferingView);
        playerView = view.findViewById(IdRes.playerView);
        playerView.setControllerVisibilityListener(this);
        overlayView = view.findViewById(IdRes.overlayView);
        rotateButton = view.findViewById(IdRes.rotateButton);

        // With the landscape lock on, the rotate button is removed; otherwise its icon is matched
        // to the current orientation and a click toggles orientation.
        if (getResources().getBoolean(BoolRes.landscapeOrientationLock)) {
            rotateButton.setVisibility(View.GONE);

        } else {

            updateFullscreenIcon(getResources().getConfiguration().orientation);
            rotateButton.setOnClickListener(this::onRotateClick);
        }

        previewTimeBar = view.findViewById(R.id.exo_progress);
        previewTimeBar.setPreviewViews(playerView, view.findViewById(IdRes.previewImage));

        bindControlButtons(view);

        // Reloads the same fields that onCreate restored, so the bundle or, failing that, the
        // activity's intent decides the starting movie.
        if (savedInstanceState != null) {

            movie = savedInstanceState.getParcelable("movie");
            position = savedInstanceState.getLong("position");
            appParams = (PlaybackConfig) savedInstanceState.getSerializable("app_params");
            restoring = true;
        } else {

            final Intent intent = requireActivity().getIntent();
            movie = intent.getParcelableExtra("movie");
            position = intent.getLongExtra("position", 0);
            appParams = (PlaybackConfig) intent.getSerializableExtra("app_params");
        }

        loadPreferences();
        // Added after the movie and preferences are in place, because lifecycle callbacks from the
        // observer can start playback through this controller.
        getLifecycle().addObserver(new PlaybackLifecycleObserver(this));

        if (listener != null) {
            listener.attachViews(view.findViewById(IdRes.attachedView));
        }

        hideNonTabletControls();
        // Built after appParams is set, since the helper is initialized with them.
        initWebApiHelper();
    }
}
