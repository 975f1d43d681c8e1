/*
 * Lazy fallback of 0 for SectionPagerHelper.count when SectionRegistry has no group for the host's
 * name; the constructor argument is ignored.
 */
package app.pager;

import java.io.Serializable;

import j4.b_2;
import scala.runtime.BoxesRunTime;

public final class ZeroIdSupplier
extends b_2
implements Serializable {
    public ZeroIdSupplier(SectionHost $outer) {
    }

    public final int evaluateInt() {
        return this.apply$mcI$sp();
    }

    @Override
    public final Object apply() {
        return BoxesRunTime.boxToInteger(this.evaluateInt());
    }

    @Override
    public int apply$mcI$sp() {
        return 0;
    }
}
