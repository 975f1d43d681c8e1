package app.resume.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resume-position store as the DRM player uses it: save the position on pause, read it back
 * before playing, forget it at the end, compact on stop.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeStoreTest {

    @Test
    public void positionIsKeptUntilPlaybackCompletes() {
        ResumeStore store = ResumeStoreAccess.open(RuntimeEnvironment.getApplication());
        assertEquals(0, store.count("movie"));

        store.update("movie", 42000);
        assertEquals(42000, ResumeStoreAccess.open(RuntimeEnvironment.getApplication()).count("movie"));

        store.update("movie", 0);
        assertEquals(0, store.count("movie"));
    }

    @Test
    public void compactionKeepsTheHundredNewestEntries() {
        ResumeStore store = ResumeStoreAccess.open(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 105; i++) {
            store.update("movie" + i, i * 1000);
        }
        store.compact2();

        for (int i = 1; i <= 5; i++) {
            assertEquals(0, store.count("movie" + i));
        }
        assertEquals(6000, store.count("movie6"));
        assertEquals(105000, store.count("movie105"));
    }
}
