package license;

/**
 * The state of one offline licence, as the license table holds it. A licence without any time
 * limit has no status.
 */
public final class LicenseInfo {

    private final Status status;

    LicenseInfo(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * True while the licence lets the content play.
     */
    public boolean isValid() {
        return null == status || status.isActive();
    }

    /**
     * False when the licence could not be taken at all.
     */
    public boolean isAvailable() {
        return null == status || !status.isFailed();
    }

    public static final class Status {
        enum Kind { ACTIVE, FINISHED, FAILED, CANCELLED }

        /** End of the licence period. */
        public final TimeSpan.Point first;
        /** End of the playback period, which starts with the first play. */
        public final TimeSpan.Point second;
        private final Kind kind;
        private final TimeSpan.Point current;

        Status(Kind kind, TimeSpan.Point first, TimeSpan.Point second, TimeSpan.Point current) {
            this.kind = kind;
            this.first = first;
            this.second = second;
            this.current = current;
        }

        public boolean isActive() {
            return Kind.ACTIVE == kind;
        }

        public boolean isFinished() {
            return Kind.FINISHED == kind;
        }

        public boolean isFailed() {
            return Kind.FAILED == kind;
        }

        public boolean isCancelled() {
            return Kind.CANCELLED == kind;
        }

        /**
         * The limit that runs out first.
         */
        public TimeSpan.Point getCurrent() {
            return current;
        }
    }
}
