/*
 * Supplies the retention settings used when the store compacts, plus a sort-and-take helper that
 * RetentionRule uses to find its serial threshold.
 */
package app.resume.prefs;

import S3.u0_2;

import T3.i1_2;

import h4.w_2;

public final class EntryPolicy {
    public static EntryPolicy MODULE$ = null;

    static {
        new EntryPolicy();
    }

    // Keeps at most 100 entries, and at least 10, preferring those newer than 28 days.
    public RetentionRule defaultPolicy() {
        long now = System.currentTimeMillis();
        // The 28L forces long arithmetic: 28 days are 2,419,200,000 ms, which is beyond the int
        // range.
        long cutoff = now - 28L * 24 * 60 * 60 * 1000;
        return new RetentionRule(100, new u0_2(scala.runtime.BoxesRunTime.boxToLong(cutoff)), 10);
    }

    public <A, B> i1_2<A> takeSorted(i1_2<A> items, int limit, w_2<B> ord) {
        Object sorted = items.sorted(ord);
        i1_2 taken = ((i1_2) sorted).take(limit);
        return taken;
    }

    private EntryPolicy() {
        MODULE$ = this;
    }
}
