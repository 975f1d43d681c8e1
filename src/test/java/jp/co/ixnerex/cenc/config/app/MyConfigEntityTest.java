/*
 * Checks that launching a stream from a plain host activity starts CastPlayerActivity, and that
 * the notify config looked up for that activity names CastDetailActivity.
 */
package jp.co.ixnerex.cenc.config.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.media.parse.PlaybackConfig;
import app.media.parse.PlayerLauncher;
import app.notify.NotifyConfig;

import jp.co.ixnerex.toaster.castplayer.CastDetailActivity;
import jp.co.ixnerex.toaster.castplayer.CastPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's config entity names the Cast activities where the library opens a player or a detail
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyConfigEntityTest {
    @Test
    public void streamsPlayInTheCastPlayerAndDownloadsOpenInTheCastDetailScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlaybackConfig config = new PlaybackConfig();
        config.setUrl("https://media.example/movie.mpd");

        // Robolectric only records the started intent instead of opening the screen, so its target
        // class can be read back below.
        PlayerLauncher.launch(host, config, config.toRequest(host), 0L);

        assertEquals(CastPlayerActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // orElse(null) makes an empty Optional fail the comparison instead of throwing.
        assertEquals(CastDetailActivity.class, NotifyConfig.CREATOR.forContext(host).getActivityClass().orElse(null));
    }
}
