/*
 * Checks RightsConstraint's time ranges and when a constraint is usable. A range from 100 to 200
 * places 99 before the start, 100 inside and 200 after the end, and a null end makes the range
 * unlimited. A constraint is usable with a null count, or with a positive count inside its range.
 * It is not usable with a count of 0 or -1, or with an expired range.
 */
package app.rights.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import org.junit.Test;

public class RightsConstraintTest {
    /**
     * One hour in milliseconds, matching the Date values built from System.currentTimeMillis.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void rangeStartIsInclusiveAndEndExclusive() {
        RightsConstraint.TimeRange range = new RightsConstraint.TimeRange(100L, 200L);
        assertEquals(RightsConstraint.TimeState.BEFORE_START, range.stateAt(99L));
        assertEquals(RightsConstraint.TimeState.INSIDE, range.stateAt(100L));
        assertEquals(RightsConstraint.TimeState.AFTER_END, range.stateAt(200L));
        assertEquals(RightsConstraint.TimeState.UNLIMITED, new RightsConstraint.TimeRange(100L, null).stateAt(150L));
    }

    @Test
    public void exhaustedCountOrExpiredRangeIsNotUsable() {
        long now = System.currentTimeMillis();
        // current spans one hour on each side of now; expired ended an hour before now.
        RightsConstraint.TimeRange current = RightsConstraint.TimeRange.of(new Date(now - HOUR), new Date(now + HOUR));
        RightsConstraint.TimeRange expired = RightsConstraint.TimeRange.of(new Date(now - 2 * HOUR), new Date(now - HOUR));
        assertTrue(new RightsConstraint(null, current).isUsable());
        assertTrue(new RightsConstraint(3, RightsConstraint.TimeRange.UNBOUNDED).isUsable());
        assertFalse(new RightsConstraint(0, current).isUsable());
        assertFalse(new RightsConstraint(-1, current).isUsable());
        assertFalse(new RightsConstraint(5, expired).isUsable());
    }
}
