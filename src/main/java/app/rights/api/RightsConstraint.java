/*
 * Describes a usage limit as an optional remaining count plus a required time range, and decides
 * whether use is allowed right now. isUsable combines getCountState with TimeRange.currentState: a
 * count of zero or less, or a current time before start or at or after end, makes it false. A null
 * count means no count limit, and a range with neither bound is unlimited in time.
 */
package app.rights.api;

import java.util.Date;

public class RightsConstraint {
   public final Integer count;
   public final TimeRange range;

   /**
    * Rejects a null range with NullPointerException; a null count is allowed and reads as
    * UNLIMITED.
    */
   public RightsConstraint(Integer count, TimeRange range) {
      if(range == null) {
         throw new NullPointerException();
      } else {
         this.count = count;
         this.range = range;
      }
   }

   public RightsConstraint.CountState getCountState() {
      // Zero and negative counts both give NO_MORE, for example a count of 0 or -3.
      return this.count == null?RightsConstraint.CountState.UNLIMITED:(this.count.intValue() > 0?RightsConstraint.CountState.REMAINING:RightsConstraint.CountState.NO_MORE);
   }

   public boolean isUsable() {
      switch(this.getCountState()) {
      case NO_MORE:
         return false;
      default:
         switch(this.range.currentState()) {
         case BEFORE_START:
         case AFTER_END:
            return false;
         default:
            return true;
         }
      }
   }

   public static final class TimeRange {
      /**
       * This shared instance is what of returns whenever both dates are null.
       */
      public static final RightsConstraint.TimeRange UNBOUNDED = new RightsConstraint.TimeRange((Long)null, (Long)null);
      public final Long end;
      public final Long start;

      public TimeRange(Long s, Long e) {
         this.start = s;
         this.end = e;
      }

      public static RightsConstraint.TimeRange of(Date start, Date end) {
         return start == null && end == null?UNBOUNDED:new RightsConstraint.TimeRange(start == null?null:Long.valueOf(start.getTime()), end == null?null:Long.valueOf(end.getTime()));
      }

      public Date getEnd() {
         // Builds a new Date on each call, or returns null when the range has no end.
         return this.end == null?null:new Date(this.end.longValue());
      }

      public RightsConstraint.TimeState currentState() {
         return this.stateAt((Long)null);
      }

      /**
       * A null time means now. Start is inclusive and end exclusive: with start 100 and end 200,
       * 99 is BEFORE_START, 100 and 199 are INSIDE, and 200 is AFTER_END; with no end, any time
       * from start on is UNLIMITED rather than INSIDE.
       */
      public RightsConstraint.TimeState stateAt(Long time) {
         if(this.isUnbounded()) {
            return RightsConstraint.TimeState.UNLIMITED;
         } else {
            long current = time != null?time.longValue():(new Date()).getTime();
            if(this.start != null && current < this.start.longValue()) {
               return RightsConstraint.TimeState.BEFORE_START;
            } else if(this.end == null) {
               return RightsConstraint.TimeState.UNLIMITED;
            } else {
               return current < this.end.longValue()?RightsConstraint.TimeState.INSIDE:RightsConstraint.TimeState.AFTER_END;
            }
         }
      }

      public boolean isUnbounded() {
         return this.start == null && this.end == null;
      }

      @Override
      public boolean equals(Object o) {
         if(this == o) {
            return true;
         } else if(!(o instanceof RightsConstraint.TimeRange)) {
            return false;
         } else {
            RightsConstraint.TimeRange rhs = (RightsConstraint.TimeRange)o;
            // Bounds match when both are null or both hold the same millisecond value; one null
            // and one set never match.
            return (this.start != null && rhs.start != null?this.start.longValue() == rhs.start.longValue():this.start == rhs.start) && (this.end != null && rhs.end != null?this.end.longValue() == rhs.end.longValue():this.end == rhs.end);
         }
      }
   }

   public static enum CountState {
      UNLIMITED,
      REMAINING,
      NO_MORE;
   }

   public static enum TimeState {
      UNLIMITED,
      BEFORE_START,
      INSIDE,
      AFTER_END;
   }
}
