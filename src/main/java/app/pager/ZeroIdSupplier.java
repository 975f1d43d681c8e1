package app.pager;

import java.io.Serializable;

import scala.runtime.AbstractFunction0$mcI$sp;
import scala.runtime.BoxesRunTime;

/**
 * Default count of zero, used when the registry has no section with the host's name.
 */
public final class ZeroIdSupplier
extends AbstractFunction0$mcI$sp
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
