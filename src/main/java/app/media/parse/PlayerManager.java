/*
 * Builds, drives and releases an ExoPlayer from the settings in a PlayerConfig. initPlayer creates
 * the player once, with bandwidth, adaptive track selection, tunneling, seek increments from the
 * enabled control buttons, and the config's listener and start flags. prepare turns the configured
 * movie into a StreamInfo, built lazily and cached, then builds a DASH, SmoothStreaming, HLS or
 * progressive source with optional DRM and loads it. releasePlayer saves the position and
 * duration, so the getters still answer after the player is gone. prepare, play and setMuted use
 * the player without a null check, so initPlayer has to come first.
 */
package app.media.parse;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;

import androidx.media3.common.util.Util;

import androidx.media3.datasource.HttpDataSource;

import androidx.media3.exoplayer.ExoPlayer;

import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import controls.ControlButtonRegistry;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

public class PlayerManager {
    private final String tag = "PlayerManager";
    private final PlayerConfig config;
    private ExoPlayer player;
    /**
     * Cached on first use and never reset here, so a movie set on the config afterwards does not
     * change it.
     */
    private StreamInfo mediaInfo;
    private Long savedPosition = 0L;
    private Long savedDuration = 0L;

    public PlayerManager(PlayerConfig config) {
        this.config = config;
    }

    private androidx.media3.datasource.DataSource.Factory buildDataSourceFactory() {
        // DefaultDataSource sends network URIs to the HTTP factory and handles local schemes
        // itself.
        return new androidx.media3.datasource.DefaultDataSource.Factory(this.config.context, createMediaHttpFactory());
    }

    private HttpDataSource.Factory createMediaHttpFactory() {
        androidx.media3.datasource.DefaultHttpDataSource.Factory httpFactory = new androidx.media3.datasource.DefaultHttpDataSource.Factory();

        // A null or empty userAgent falls back to Util.getUserAgent applied to the context and package name.
        String userAgent = TextUtils.isEmpty(this.config.userAgent)
            ? Util.getUserAgent(this.config.context, this.config.context.getPackageName())
            : this.config.userAgent;

        return httpFactory.setUserAgent(userAgent);
    }

    private HttpDataSource.Factory createDrmHttpFactory() {
        androidx.media3.datasource.DefaultHttpDataSource.Factory httpFactory = new androidx.media3.datasource.DefaultHttpDataSource.Factory();

        // Uses the same fallback as the media factory but reads drmUserAgent, so license requests
        // can carry a different user agent from segment requests.
        String userAgent = TextUtils.isEmpty(this.config.drmUserAgent)
            ? Util.getUserAgent(this.config.context, this.config.context.getPackageName())
            : this.config.drmUserAgent;

        return httpFactory.setUserAgent(userAgent);
    }

    private MediaSource buildMediaSource(StreamInfo info) {
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder()
            .setUri(info.uri);

        MediaMetadata.Builder mediaMetadataBuilder = new MediaMetadata.Builder()
            .setTitle(config.movie.contentId)
            .setDisplayTitle(config.movie.contentId);

        final String codecName = this.config.movie.codecName;
        // When codecName is non-empty, it is parsed and used as the artwork URI.
        if (codecName != null && !codecName.isEmpty()) {
            mediaMetadataBuilder.setArtworkUri(Uri.parse(codecName));
        }

        mediaItemBuilder.setMediaMetadata(mediaMetadataBuilder.build());

        // A DRM configuration is attached only when the stream UUID differs from C.UUID_NIL.
        if (!info.drmUuid.equals(androidx.media3.common.C.UUID_NIL)) {
            MediaItem.DrmConfiguration.Builder drmConfigBuilder = new MediaItem.DrmConfiguration.Builder(info.drmUuid)
                .setLicenseUri(info.name);

            // Key data is optional. When present, it is set as the key set id used to restore
            // previously obtained keys.
            if (info.keyData != null) {
                drmConfigBuilder.setKeySetId(info.keyData);
            }

            mediaItemBuilder.setDrmConfiguration(drmConfigBuilder.build());
        }

        // This is a DRM session manager provider, and all four source factories below share it, so
        // every format uses the DRM user agent for license requests.
        var mediaSourceFactory = new androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider();
        mediaSourceFactory.setDrmHttpDataSourceFactory(createDrmHttpFactory());

        // 0 = DASH, 1 = SmoothStreaming, 2 = HLS, 4 = progressive
        switch (info.flags) {
            case 2:
                return new HlsMediaSource.Factory(buildDataSourceFactory())
                        .setDrmSessionManagerProvider(mediaSourceFactory)
                        .createMediaSource(mediaItemBuilder.build());

            case 0:
                // DASH takes one data source factory for chunks and a second for the manifest.
                // Each call to buildDataSourceFactory creates a fresh factory.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(buildDataSourceFactory()), buildDataSourceFactory())
                        .setDrmSessionManagerProvider(mediaSourceFactory)
                        .createMediaSource(mediaItemBuilder.build());

            case 1:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(buildDataSourceFactory()), buildDataSourceFactory())
                        .setDrmSessionManagerProvider(mediaSourceFactory)
                        .createMediaSource(mediaItemBuilder.build());

            case 4:
                return new ProgressiveMediaSource.Factory(buildDataSourceFactory())
                        .setDrmSessionManagerProvider(mediaSourceFactory)
                        .createMediaSource(mediaItemBuilder.build());

            default:
                // Any flags value other than 0, 1, 2 or 4 fails here before the player is touched.
                throw new IllegalStateException("Unsupported type: 16843169");
        }
    }

    private StreamInfo getMediaInfo() {
        // The assignment inside the conditional stores the new StreamInfo, so later calls reuse
        // it.
        return this.mediaInfo == null
            ? this.mediaInfo = new StreamInfo(this.config.movie, this.config.deviceType)
            : this.mediaInfo;
    }

    public Long getCurrentPosition() {
        if (this.player != null) {
            return this.player.getCurrentPosition();
        } else {
            return this.savedPosition;
        }
    }

    public Long getContentDuration() {
        // The literal equals media3's C.TIME_UNSET, which is reported while the duration is
        // unknown. In that case the saved value is used, which itself is not filtered in
        // releasePlayer.
        return player != null && player.getDuration() != -9223372036854775807L
                ? player.getDuration()
                : savedDuration;
    }

    public boolean isReady() {
        // Reports the play-when-ready flag, not whether playback is actually running. Without a
        // player it returns false.
        return this.player != null ? this.player.getPlayWhenReady() : false;
    }

    public void setMuted(boolean muted) {
        if (muted) {
            // Muting sets the volume to zero rather than pausing. Unmuting always restores full
            // volume, not an earlier level.
            this.player.setVolume(0.0f);
        } else {
            this.player.setVolume(1.0f);
        }
    }

    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    public MediaRequest getMovie() {
        return config.movie;
    }

    public ExoPlayer getPlayer() {
        return this.player;
    }

    public PlayerManager initPlayer() {
        if (this.player == null) {
            // maxBufferMs is used as the starting bandwidth guess in bits per second, so the
            // default is 800 kbps until measurements arrive.
            DefaultBandwidthMeter loadControl = new DefaultBandwidthMeter.Builder(config.context)
                .setInitialBitrateEstimate(config.maxBufferMs)
                .build();

            // By position, these arguments are the minimum buffered time before switching up, the
            // maximum before switching down and the minimum kept after discarding, all in
            // milliseconds, followed by the fraction of bandwidth used. With the defaults, that is
            // 10,000, 25,000, 25,000 and 0.7.
            androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory abFactory = new androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.Factory(
                    config.connectTimeoutMs,
                    config.readTimeoutMs,
                    25_000,
                    0.7f
            );

            androidx.media3.exoplayer.trackselection.DefaultTrackSelector trackSelector = new androidx.media3.exoplayer.trackselection.DefaultTrackSelector(this.config.context, abFactory);

            if (config.tunnelingEnabled) {
                androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder parametersBuilder = new androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder(this.config.context)
                    .setTunnelingEnabled(true);
                // The builder starts from default parameters, so only tunneling differs from the
                // defaults.
                trackSelector.setParameters(parametersBuilder);
            }

            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this.config.context);

            ControlButtonRegistry.ButtonSet buttonSet = ControlButtonRegistry.load(this.config.context);

            // Apply the increments of the enabled control buttons to the player builder
            for (ControlButtonRegistry.ButtonType type : ControlButtonRegistry.ButtonType.values()) {
                if (!type.isEnabled()) {
                    continue;
                }

                // A button type with no configured button is skipped. When several enabled buttons
                // share a direction, the one latest in ButtonType order sets the increment.
                buttonSet.get(type).ifPresent(button -> {
                   final int buttonId = button.getIncrementMs();
                   // A button that is both backward and forward applies its increment to both
                   // seek directions.
                   if (button.isBackward()) {
                       playerBuilder.setSeekBackIncrementMs(buttonId);
                   }

                   if (button.isForward()) {
                       playerBuilder.setSeekForwardIncrementMs(buttonId);
                   }
                });
            }

            this.player = playerBuilder
                .setBandwidthMeter(loadControl)
                .setTrackSelector(trackSelector)
                .build();

            // releasePlayer passes config.transferListener to removeListener, so it must still be this same
            // listener then.
            this.player.addListener(this.config.transferListener);
            // The initial play state and repeat mode come from the config. repeatMode defaults to
            // 0, which media3 treats as repeat off.
            this.player.setPlayWhenReady(this.config.playWhenReady);
            this.player.setRepeatMode(this.config.repeatMode);

            if (this.config.playbackParameters != null) {
                this.player.setPlaybackParameters(this.config.playbackParameters);
            }
        }

        return this;
    }

    public void releasePlayer() {
        if (this.player != null) {
            // The listener is removed first, so release does not send it further callbacks.
            this.player.removeListener(this.config.transferListener);
            // Duration and position are read before release, because the player cannot be queried
            // afterwards.
            savedDuration = player.getDuration();
            savedPosition = player.getCurrentPosition();
            this.player.release();
            this.player = null;
        }
    }

    public void setPlaybackSpeed(float speed) {
        // Speeds from 0.5 to 8.0 inclusive are applied with normal pitch, and anything else is
        // ignored. For example, 2.0 doubles the speed, while 10.0 leaves it unchanged.
        if (this.player != null && speed >= 0.5f && speed <= 8.0f) {
            this.player.setPlaybackParameters(new PlaybackParameters(speed, 1.0f));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.player != null) {
            this.player.setPlayWhenReady(playWhenReady);
        }
    }

    public void prepare(long position) {
        boolean oMove = false;

        // With no URI, the call returns before any source is built, so the player keeps whatever
        // it had.
        if (TextUtils.isEmpty(getMediaInfo().uri)) {
            return;
        }

        // A position of -1 means start at the default position. Any other value, for example
        // 30,000, seeks to 30 seconds.
        if (position != -1L) {
            oMove = true;
        }

        // A new media source is built on every call and replaces the player's current one.
        final MediaSource mediaSource = buildMediaSource(getMediaInfo());
        this.player.setMediaSource(mediaSource);
        if (oMove) {
            // The seek happens before prepare, so loading begins at the requested position rather
            // than at the start.
            this.player.seekTo(position);
        }
        this.player.prepare();
    }

    public void play() {
        // Uses the same empty-URI guard as prepare, so play does nothing for a movie with no URI.
        if (TextUtils.isEmpty(getMediaInfo().uri)) {
            return;
        }

        player.play();
    }
}
