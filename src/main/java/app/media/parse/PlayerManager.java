package app.media.parse;

import S.F_2;
import S.L_2;
import S.S_2;

import V.T_2;

import X.t_2;

import Z.m_2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

import controls.ControlButtonRegistry;

import n0.C_2;
import n0.V_2;

import r0.i_2;

/**
 * Holds at most one player at a time. Position and duration are saved on release, so the getters
 * still answer while no player exists.
 */
public class PlayerManager {
    private final String tag = "PlayerManager";
    private final PlayerConfig config;
    private m_2 player;
    private StreamInfo mediaInfo;
    private Long savedPosition = 0L;
    private Long savedDuration = 0L;

    public PlayerManager(PlayerConfig config) {
        this.config = config;
    }

    private X.e_2.a_2 buildDataSourceFactory() {
        return new X.n_2.a_2(this.config.context, createMediaHttpFactory());
    }

    private t_2 createMediaHttpFactory() {
        X.o_2.b_2 httpFactory = new X.o_2.b_2();

        // A null or empty userAgent falls back to T_2.B0 applied to the context and package name.
        String userAgent = TextUtils.isEmpty(this.config.userAgent)
            ? T_2.B0(this.config.context, this.config.context.getPackageName())
            : this.config.userAgent;

        return httpFactory.c(userAgent);
    }

    private t_2 createDrmHttpFactory() {
        X.o_2.b_2 httpFactory = new X.o_2.b_2();

        // DRM requests take their own agent from drmUserAgent, with the same fallback as media
        // requests.
        String userAgent = TextUtils.isEmpty(this.config.drmUserAgent)
            ? T_2.B0(this.config.context, this.config.context.getPackageName())
            : this.config.drmUserAgent;

        return httpFactory.c(userAgent);
    }

    private C_2 buildMediaSource(StreamInfo info) {
        F_2.c_2 mediaItemBuilder = new F_2.c_2()
            .j(info.uri);

        L_2.b_2 mediaMetadataBuilder = new L_2.b_2()
            .m0(config.movie.contentId)
            .W(config.movie.contentId);

        final String codecName = this.config.movie.codecName;
        if (codecName != null && !codecName.isEmpty()) {
            mediaMetadataBuilder.Q(Uri.parse(codecName));
        }

        mediaItemBuilder.e(mediaMetadataBuilder.H());

        // A DRM configuration is attached only when the stream UUID differs from S.l_2.a.
        if (!info.drmUuid.equals(S.l_2.a)) {
            F_2.f_2.a_2 drmConfigBuilder = new F_2.f_2.a_2(S.l_2.d)
                .o(info.name);

            // keyData is optional and is set only when present.
            if (info.keyData != null) {
                drmConfigBuilder.l(info.keyData);
            }

            mediaItemBuilder.b(drmConfigBuilder.i());
        }

        var mediaSourceFactory = new e0.l_2();
        mediaSourceFactory.c(createDrmHttpFactory());

        // 0 = DASH, 1 = SmoothStreaming, 2 = HLS, 4 = progressive
        switch (info.flags) {
            case 2:
                return new HlsMediaSource.Factory(buildDataSourceFactory())
                        .d(mediaSourceFactory)
                        .c(mediaItemBuilder.a());

            case 0:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(buildDataSourceFactory()), buildDataSourceFactory())
                        .d(mediaSourceFactory)
                        .c(mediaItemBuilder.a());

            case 1:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(buildDataSourceFactory()), buildDataSourceFactory())
                        .d(mediaSourceFactory)
                        .c(mediaItemBuilder.a());

            case 4:
                return new V_2.b_2(buildDataSourceFactory())
                        .d(mediaSourceFactory)
                        .c(mediaItemBuilder.a());

            // Any other flags value, for example 3, fails here, so new formats need their own
            // case.
            default:
                throw new IllegalStateException("Unsupported type: 16843169");
        }
    }

    /**
     * Built lazily once from the config's movie and device type. Later changes to the movie are
     * not picked up.
     */
    private StreamInfo getMediaInfo() {
        return this.mediaInfo == null
            ? this.mediaInfo = new StreamInfo(this.config.movie, this.config.deviceType)
            : this.mediaInfo;
    }

    /**
     * Before any release this is 0. After a release it is the position captured then.
     */
    public Long getCurrentPosition() {
        if (this.player != null) {
            return this.player.b0();
        } else {
            return this.savedPosition;
        }
    }

    public Long getContentDuration() {
        // While the player reports -9223372036854775807 (Long.MIN_VALUE + 1), the duration saved
        // at release is returned instead.
        return player != null && player.getDuration() != -9223372036854775807L
                ? player.getDuration()
                : savedDuration;
    }

    public boolean isReady() {
        return this.player != null ? this.player.K0() : false;
    }

    public void setMuted(boolean muted) {
        if (muted) {
            this.player.f(0.0f);
        } else {
            this.player.f(1.0f);
        }
    }

    public boolean isPlaying() {
        return this.player != null && this.player.p();
    }

    public MediaRequest getMovie() {
        return config.movie;
    }

    public m_2 getPlayer() {
        return this.player;
    }

    /**
     * Builds only when no player exists. Repeated calls return this unchanged.
     */
    public PlayerManager initPlayer() {
        if (this.player == null) {
            i_2 loadControl = new i_2.b_2(config.context)
                .d(config.maxBufferMs)
                .a();

            q0.a_2.b_2 abFactory = new q0.a_2.b_2(
                    config.connectTimeoutMs,
                    config.readTimeoutMs,
                    25_000,
                    0.7f
            );

            q0.o_2 trackSelector = new q0.o_2(this.config.context, abFactory);

            // Track selector parameters change only when tunneling is on. Otherwise its defaults
            // stay.
            if (config.tunnelingEnabled) {
                q0.o_2.e_2.a_2 parametersBuilder = new q0.o_2.e_2.a_2(this.config.context)
                    .t0(true);
                trackSelector.f0(parametersBuilder);
            }

            m_2.b_2 playerBuilder = new m_2.b_2(this.config.context);

            ControlButtonRegistry.ButtonSet buttonSet = ControlButtonRegistry.load(this.config.context);

            // Apply the increments of the enabled control buttons to the player builder
            for (ControlButtonRegistry.ButtonType type : ControlButtonRegistry.ButtonType.values()) {
                // Disabled types are skipped even when the set holds a button for them.
                if (!type.isEnabled()) {
                    continue;
                }

                buttonSet.get(type).ifPresent(button -> {
                   final int buttonId = button.getIncrementMs();
                   // A button that is both backward and forward applies its increment to both i
                   // and j.
                   if (button.isBackward()) {
                       playerBuilder.i(buttonId);
                   }

                   if (button.isForward()) {
                       playerBuilder.j(buttonId);
                   }
                });
            }

            this.player = playerBuilder
                .h(loadControl)
                .k(trackSelector)
                .g();

            // releasePlayer passes config.transferListener to S, so it must still be this same
            // listener then.
            this.player.T(this.config.transferListener);
            this.player.Y(this.config.playWhenReady);
            this.player.setRepeatMode(this.config.repeatMode);

            if (this.config.playbackParameters != null) {
                this.player.d(this.config.playbackParameters);
            }
        }

        return this;
    }

    public void releasePlayer() {
        if (this.player != null) {
            this.player.S(this.config.transferListener);
            // Duration and position are read before release(), while the player can still report
            // them.
            savedDuration = player.getDuration();
            savedPosition = player.getCurrentPosition();
            this.player.release();
            this.player = null;
        }
    }

    public void setPlaybackSpeed(float speed) {
        // Speeds below 0.5 or above 8 are ignored silently. So is any call made while no player
        // exists.
        if (this.player != null && speed >= 0.5f && speed <= 8.0f) {
            this.player.d(new S_2(speed, 1.0f));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.player != null) {
            this.player.Y(playWhenReady);
        }
    }

    /**
     * Position -1 keeps the default start. Any other value, including 0, seeks. An empty uri
     * returns before the player is touched.
     */
    public void prepare(long position) {
        boolean oMove = false;

        if (TextUtils.isEmpty(getMediaInfo().uri)) {
            return;
        }

        if (position != -1L) {
            oMove = true;
        }

        final C_2 mediaSource = buildMediaSource(getMediaInfo());
        this.player.a(mediaSource);
        if (oMove) {
            // The seek comes after the source is set and before prepare().
            this.player.seekTo(position);
        }
        this.player.prepare();
    }

    public void play() {
        // Uses the same empty-uri guard as prepare.
        if (TextUtils.isEmpty(getMediaInfo().uri)) {
            return;
        }

        player.C();
    }
}
