/*
 * Builds the keep predicate that PrefsStore.compact2 applies to (key, entry) pairs. Without a
 * maximum age it keeps entries by count alone. With one, it first derives a serial threshold from
 * the entries newer than the cutoff, then falls back to counting when that threshold keeps fewer
 * than fallback or more than keepCount entries. Every predicate it returns that drops anything
 * compares serials through isAfterSerial.
 */
package app.resume.prefs;

import S3.C_2;
import S3.D0_2;
import scala.MatchError;
import S3.T_2;
import S3.V_2;
import S3.b0_2;
import S3.u0_2;

import T3.g1_2;
import T3.i1_2;

import h4.w_2;

import j4.F_2;

import java.io.Serializable;

public class RetentionRule {
    /**
     * Upper bound on the entries kept, and the count used when no maximum age is set.
     */
    private final int keepCount;
    /**
     * Absolute cutoff timestamp in milliseconds wrapped in u0_2, as defaultPolicy passes it, or
     * T_2.MODULE$ for no age limit.
     */
    private final V_2<Object> maxAge;
    /**
     * Minimum number kept when the age-based predicate keeps too few, or when findCutoff gives
     * T_2.MODULE$.
     */
    private final int fallback;

    // Returns the predicate of the entries that stay; the others get discarded.
    public C_2<D0_2<String, EntryValue>, Object> selectToDiscard(i1_2<D0_2<String, EntryValue>> entries) {
        Object entry = this.maxAge;
        T_2 fallbackOption = T_2.MODULE$;
        boolean empty = fallbackOption.equals(entry);
        if (empty) {
            // With no age limit, the keepCount highest serials are kept.
            return selectByCount(this.keepCount, entries);
        }
        if (entry instanceof u0_2) {
            Object maxAgeObj = ((u0_2) entry).x();
            V_2<C_2<D0_2<String, EntryValue>, Object>> filter = findCutoff(entries, scala.runtime.BoxesRunTime.unboxToLong(maxAgeObj));
            // A findCutoff result equal to T_2.MODULE$ skips to keeping the fallback count below.
            boolean noCutoff = fallbackOption.equals(filter);
            if (!noCutoff) {
                boolean nonEmpty = filter instanceof u0_2;
                if (nonEmpty) {
                    C_2<D0_2<String, EntryValue>, Object> func = (C_2<D0_2<String, EntryValue>, Object>) ((u0_2) filter).x();
                    // Counts every entry the age-based predicate keeps, which can include older
                    // entries whose serials are above the threshold.
                    int count = entries.count(func);
                    int minCount = this.fallback;
                    // With the defaults 100 and 10: a count of 4 is below 10, so the 10 highest
                    // serials stay. A count of 150 is above 100, so 100 stay. A count of 40 keeps
                    // the age-based predicate.
                    boolean retain = count < minCount;
                    if (retain) {
                        return selectByCount(minCount, entries);
                    }
                    if (this.keepCount < count) {
                        return selectByCount(this.keepCount, entries);
                    }
                    return func;
                }
                throw new MatchError(filter);
            }
            return selectByCount(this.fallback, entries);
        }
        // Any maxAge that is neither empty nor u0_2 throws MatchError.
        throw new MatchError(entry);
    }

    private final C_2<D0_2<String, EntryValue>, Object> selectByCount(int keepCount, i1_2<D0_2<String, EntryValue>> entries) {
        return selectKeepers(entries, keepCount);
    }

    // Keeps the entries with the highest serials, dropping the surplus over keepCount.
    private C_2<D0_2<String, EntryValue>, Object> selectKeepers(i1_2<D0_2<String, EntryValue>> entries, int keepCount) {
        // Example: 12 entries with serials 1 to 12 and keepCount 10 give excess 2. The first two
        // sorted serials are 1 and 2, so the threshold is 2 and serials 3 to 12 stay.
        int excess = entries.size() - keepCount;
        boolean enough = excess <= 0;
        // Nothing needs dropping, so every entry is kept and no sorting is done.
        if (enough) {
            final class KeepAll extends j4.j_2 implements Serializable {
                @Override
                public final Object apply_2(Object pair) {
                    return scala.runtime.BoxesRunTime.boxToBoolean(test((D0_2) pair));
                }

                public final boolean test(D0_2<String, EntryValue> pair) {
                    return true;
                }

                public KeepAll(RetentionRule retentionRule) {
                }
            }

            return new KeepAll(this);
        }
        final class SerialOf extends j4.j_2 implements Serializable {
            @Override
            public final Object apply_2(Object pair) {
                return scala.runtime.BoxesRunTime.boxToInteger(serialOf((D0_2) pair));
            }

            public final int serialOf(D0_2<String, EntryValue> pair) {
                return pair.e().getSerial();
            }

            public SerialOf(RetentionRule retentionRule) {
            }
        }

        Object pairs = entries.map(new SerialOf(this), g1_2.MODULE$.g());
        // Sorts the serials with w_2.e_2.MODULE$ and takes the first excess of them; the last one
        // taken becomes the drop threshold.
        Object top = EntryPolicy.MODULE$.takeSorted((i1_2) pairs, excess, w_2.e_2.MODULE$);
        int maxRemaining = scala.runtime.BoxesRunTime.unboxToInt(((i1_2) top).last());
        // The test is strictly greater, so all entries sharing the threshold serial are dropped,
        // and fewer than keepCount may remain when serials repeat.
        return isAfterSerial(maxRemaining);
    }

    private V_2<C_2<D0_2<String, EntryValue>, Object>> findCutoff(i1_2<D0_2<String, EntryValue>> entries, long cutoffValue) {
        // Defined only for entries whose timestamp is strictly after the cutoff, and yields their
        // serial.
        final class BeforeCutoff extends j4.p_2<D0_2<String, EntryValue>, Object> implements Serializable {
            private final long cutoff;

            @Override
            public final <A1 extends D0_2<String, EntryValue>, B1> B1 applyOrElse(A1 pair, C_2<A1, B1> func) {
                boolean inner = this.cutoff < pair.e().getTimestamp();
                if (inner) {
                    return (B1) scala.runtime.BoxesRunTime.boxToInteger(pair.e().getSerial());
                }
                return func.apply_2(pair);
            }

            @Override
            public final boolean isDefinedAt(D0_2<String, EntryValue> pair) {
                return this.cutoff < pair.e().getTimestamp();
            }

            public BeforeCutoff(RetentionRule retentionRule, long cutoff) {
                super();
                this.cutoff = cutoff;
            }
        }

        // Turns the reduced serial n into a predicate that keeps serials of n or more, by passing
        // n - 1 to the strict test. For example, n = 50 gives isAfterSerial(49), which keeps 50
        // and above.
        final class ToFilter extends j4.j_2 implements Serializable {
            @Override
            public final Object apply_2(Object v1) {
                return filterAt(scala.runtime.BoxesRunTime.unboxToInt(v1));
            }

            public final C_2<D0_2<String, EntryValue>, Object> filterAt(int minServed) {
                return RetentionRule.this.isAfterSerial(minServed - 1);
            }

            public ToFilter() {
                super();
            }
        }

        final class MinSerial extends scala.runtime.AbstractFunction2$mcIII$sp implements Serializable {
            public final int apply(int v1, int v2) {
                return apply$mcIII$sp(v1, v2);
            }

            @Override
            public final Object apply(Object v1, Object v2) {
                return scala.runtime.BoxesRunTime.boxToInteger(apply(scala.runtime.BoxesRunTime.unboxToInt(v1), scala.runtime.BoxesRunTime.unboxToInt(v2)));
            }

            @Override
            public int apply$mcIII$sp(int v1, int v2) {
                return F_2.MODULE$.b(b0_2.MODULE$.e(v1), v2);
            }

            public MinSerial(RetentionRule rule) {
            }
        }

        // Collects the serials of entries newer than the cutoff, reduces them pairwise with
        // MinSerial, and maps the reduced serial through ToFilter. With no such entry,
        // reduceLeftOption has nothing to reduce.
        return entries.collect(new BeforeCutoff(this, cutoffValue), g1_2.MODULE$.g())
                .reduceLeftOption(new MinSerial(this)).r(new ToFilter());
    }

    /**
     * Keeps a pair only when its entry's serial is strictly greater than minServed.
     */
    public C_2<D0_2<String, EntryValue>, Object> isAfterSerial(int minServed) {
        final class AfterSerial extends j4.j_2 implements Serializable {
            private final int serial;

            @Override
            public final Object apply_2(Object pair) {
                return scala.runtime.BoxesRunTime.boxToBoolean(test((D0_2) pair));
            }

            public final boolean test(D0_2<String, EntryValue> pair) {
                return this.serial < pair.e().getSerial();
            }

            public AfterSerial(RetentionRule retentionRule, int minServed) {
                super();
                this.serial = minServed;
            }
        }

        return new AfterSerial(this, minServed);
    }

    public RetentionRule(int keepCount, V_2<Object> maxAge, int fallback) {
        this.keepCount = keepCount;
        this.maxAge = maxAge;
        this.fallback = fallback;
    }
}
