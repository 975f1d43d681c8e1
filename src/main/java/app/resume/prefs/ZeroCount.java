/*
 * Supplies the constant 0 that StoreOps.countEntries uses when nothing is fetched; every apply
 * variant ends in apply$mcI$sp.
 */
package app.resume.prefs;

import java.io.Serializable;

public final class ZeroCount extends j4.b_2 implements Serializable {
    public final int applyAsInt() {
        return apply$mcI$sp();
    }

    @Override
    public final Object apply() {
        return scala.runtime.BoxesRunTime.boxToInteger(applyAsInt());
    }

    @Override
    public int apply$mcI$sp() {
        return 0;
    }

    public ZeroCount(ResumeStore resumeStore) {
    }
}
