package license;

import java.time.Duration;
import java.time.Instant;

/**
 * The two ends of a licence's time limits.
 */
public final class TimeSpan {

    private TimeSpan() {
    }

    /**
     * Where a limit ends: a fixed instant, a length that has not started to run yet, or nothing
     * (no limit).
     */
    public static final class Point {
        static final Point UNSET = new Point(null, null);

        private final Instant instant;
        private final Duration duration;

        private Point(Instant instant, Duration duration) {
            this.instant = instant;
            this.duration = duration;
        }

        static Point at(Instant instant) {
            return new Point(instant, null);
        }

        static Point after(Duration duration) {
            return new Point(null, duration);
        }

        public Instant getInstant() {
            return instant;
        }

        public Duration getDuration() {
            return duration;
        }

        public boolean isUnset() {
            return null == instant && null == duration;
        }

        /**
         * The instant this limit runs out when it starts now; null without a limit.
         */
        Instant endFrom(Instant now) {
            return (null != instant) ? instant : (null != duration ? now.plus(duration) : null);
        }
    }
}
