/*
 * Writable form of Joda-Time's ReadablePeriod, with one setter per unit from years to millis plus
 * setPeriod, setRange and clear.
 */
package period;

import org.joda.time.ReadablePeriod;

public interface MutablePeriod extends ReadablePeriod {
    void setRange(int start, int end);

    void setYears(int value);

    void clear();

    void setPeriod(ReadablePeriod readablePeriod);

    void setMonths(int value);

    void setWeeks(int value);

    void setDays(int value);

    void setHours(int value);

    void setMinutes(int value);

    void setSeconds(int value);

    void setMillis(int value);
}
