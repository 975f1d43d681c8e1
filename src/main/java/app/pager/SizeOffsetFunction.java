/*
 * Turns a found section group into a page count of its size plus one, so 3 sections give 4; the
 * argument must be a Section2, and the constructor argument is ignored.
 */
package app.pager;

import java.io.Serializable;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class SizeOffsetFunction
extends AbstractFunction1
implements Serializable {
    public SizeOffsetFunction(SectionHost $outer) {
    }

    public final int sizePlusOne(Section2 section) {
        return section.size() + 1;
    }

    @Override
    public final Object apply(Object section) {
        return BoxesRunTime.boxToInteger(this.sizePlusOne((Section2)section));
    }
}
