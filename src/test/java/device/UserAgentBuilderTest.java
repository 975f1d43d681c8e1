/*
 * Checks the installation id and the user agents built from it. The id is created once, stored in
 * default shared preferences and replaced after they are cleared. Each builder writes
 * "AndroidToaster/", the package and "1.0.0", then a bracketed list of key/value parts.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformUserAgentBuilder;

/**
 * The installation id and the user agents built from it, as the players and downloads send them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgentBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installationIdIsMadeOnceAndKept() {
        // Two separate InstallationId instances must read back the same stored id.
        String id = InstallationId.withDefaultKey(context).getId();
        assertEquals(id, InstallationId.withDefaultKey(context).getId());
        assertEquals(id, PreferenceManager.getDefaultSharedPreferences(context).getString("application_id", null));

        // commit() writes synchronously, so the next getId() finds no stored id and has to make a
        // new one.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        assertNotEquals(id, InstallationId.withDefaultKey(context).getId());
    }

    @Test
    public void userAgentNamesAppTargetAndPlatform() {
        String pkg = context.getPackageName();
        // Each part is written as "key/value; ", which is why every bracket ends in "; )";
        // forStreaming adds a target part after the app part.
        assertEquals("AndroidToaster/" + pkg + "/1.0.0 (app/id-1; target/streaming; )",
                new UserAgentBuilder(context, "id-1").forStreaming());
        assertEquals("Prefix AndroidToaster/" + pkg + "/1.0.0 (app/id-1; )",
                new UserAgentBuilder(context, "id-1").withPrefix("Prefix"));
        // With the first two arguments null, only the app id and the map's single pair appear.
        assertEquals("AndroidToaster/" + pkg + "/1.0.0 (app/id-1; platform/Android; )",
                new PlatformUserAgentBuilder(context, "id-1").build(null, null,
                        Collections.singletonMap("platform", "Android")));
    }
}
