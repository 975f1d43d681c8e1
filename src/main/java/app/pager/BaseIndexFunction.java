/*
 * Lazy default for SectionCounter.countIds: getOrElse calls it only when no section is present,
 * and it returns BaseIndex's 0, boxed by apply.
 */
package app.pager;

import java.io.Serializable;

import j4.b_2;
import scala.runtime.BoxesRunTime;

public final class BaseIndexFunction
extends b_2
implements Serializable {
    public final int evaluate() {
        return this.apply$mcI$sp();
    }

    @Override
    public final Object apply() {
        return BoxesRunTime.boxToInteger(this.evaluate());
    }

    @Override
    public int apply$mcI$sp() {
        return BaseIndex.MODULE$.getBaseIndex();
    }
}
