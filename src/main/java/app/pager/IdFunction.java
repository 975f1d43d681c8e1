/*
 * Maps a Section to its boxed id; SectionCounter.countIds applies it to an optional section.
 */
package app.pager;

import java.io.Serializable;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class IdFunction
extends AbstractFunction1
implements Serializable {
    public final int idOf(Section section) {
        return section.id();
    }

    @Override
    public final Object apply(Object section) {
        return BoxesRunTime.boxToInteger(this.idOf((Section)section));
    }
}
