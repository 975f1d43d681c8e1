package app.playback.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaUrlResolverTest {

    @Test
    public void resolverUrlsNameTheContentToDownload() {
        // a castle link: the media URL replaces the content URL; empty and unknown parameters are dropped
        assertEquals("http://media.example/movie.mp4", MediaUrlResolverKt.resolve("fancy:/castle/?content_url="
                + "http%3A%2F%2Fmedia.example%2Fpage;media_url=http%3A%2F%2Fmedia.example%2Fmovie.mp4;metadata=;size=1").getKey());
        // a dated path under any scheme
        assertEquals("http://media.example/a.mp4",
                MediaUrlResolverKt.resolve("https://links.example/2012/03/09/?content_url=http%3A%2F%2Fmedia.example%2Fa.mp4").getKey());
        // a plain link carries an http URL, up to its fragment or query
        assertEquals("http://media.example/b.mp4", MediaUrlResolverKt.resolve("plain:http%3A%2F%2Fmedia.example%2Fb.mp4#top").getKey());
        assertNull(MediaUrlResolverKt.resolve("fancy:/other/?content_url=http%3A%2F%2Fmedia.example%2Fa.mp4"));
    }

    @Test
    public void aPlainLinkWithoutFragmentOrQueryNamesItsWholeUrl() {
        assertEquals("http://media.example/c.mp4", MediaUrlResolverKt.resolve("plain:http%3A%2F%2Fmedia.example%2Fc.mp4").getKey());
    }
}
