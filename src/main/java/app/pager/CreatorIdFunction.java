/*
 * Maps an object to its boxed creator id. SectionLookup applies it only after casting to
 * CreatorIdentified; apply throws ClassCastException for any other type.
 */
package app.pager;

import java.io.Serializable;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class CreatorIdFunction
extends AbstractFunction1
implements Serializable {
    public final int creatorIdOf(CreatorIdentified creatorIdentified) {
        return creatorIdentified.creatorId();
    }

    @Override
    public final Object apply(Object creatorIdentified) {
        return BoxesRunTime.boxToInteger(this.creatorIdOf((CreatorIdentified)creatorIdentified));
    }
}
