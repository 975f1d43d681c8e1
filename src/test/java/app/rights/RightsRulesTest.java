/*
 * Checks the rights rules at two levels: RightsStore.Rights.isValid against the current time, and
 * the constraint the acquirer builds for a protected file written by ProtectedContent. The first
 * test changes one field at a time, starting from a valid daily-interval state, so each false
 * result comes from that one field. The second test parses the file header first, then acquires
 * rights twice: once with nothing stored, and once after storing rights whose last update lies an
 * hour ahead.
 */
package app.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.rights.api.ContentDetails;
import app.rights.api.ResolverFactory;
import app.rights.api.RightsAcquirerFactory;
import app.rights.api.RightsConstraint;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RightsRulesTest {

    @Test
    public void clockRollbackSpentIntervalAndFutureStartInvalidateRights() {
        RightsStore.Rights rights = new RightsStore.Rights();
        rights.interval = Period.days(1);
        rights.lastUpdate = new DateTime().minusHours(1);
        assertTrue(rights.isValid());
        // the clock was set back behind the last update
        rights.lastUpdate = new DateTime().plusHours(1);
        assertFalse(rights.isValid());
        // the interval since the last update is over
        rights.lastUpdate = new DateTime().minusDays(2);
        assertFalse(rights.isValid());
        // lastUpdate is set back to a valid value, so the failure that follows comes only from the
        // start lying in the future.
        rights.lastUpdate = new DateTime().minusHours(1);
        rights.start = new DateTime().plusHours(1);
        assertFalse(rights.isValid());
    }

    @Test
    public void acquirerReportsMissingOrClockSetBackRightsUnusable() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File file = ProtectedContent.write(new File(context.getFilesDir(), "lib.wsdcf"), "cid:lib-1",
                "http://127.0.0.1:1/issuer", new byte[40]);
        ContentDetails details = ResolverFactory.create().parse(file.getPath());
        assertEquals("cid:lib-1", details.id);
        // With nothing stored for the content, the constraint is not usable.
        assertFalse(RightsAcquirerFactory.create(context).acquire(details, false).isUsable());

        // stored rights within their count and range, but the clock was set back: reported spent
        ProtectedContent.storeClockSetBackRights(context, "cid:lib-1");
        RightsConstraint constraint = RightsAcquirerFactory.create(context).acquire(details, false);
        assertFalse(constraint.isUsable());
        // The stored count of 2 is reported as 0, so the clock-rollback rights read as spent.
        assertEquals(Integer.valueOf(0), constraint.count);
    }
}
