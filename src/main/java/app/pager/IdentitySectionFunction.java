/*
 * Returns its section unchanged. SectionsForSectionFunction maps with it after the cast, and the
 * constructor argument is not kept.
 */
package app.pager;

import java.io.Serializable;

import scala.runtime.AbstractFunction1;

public final class IdentitySectionFunction
extends AbstractFunction1
implements Serializable {
    public IdentitySectionFunction(SectionsForSectionFunction sectionsForSectionFunction) {
    }

    @Override
    public final Object apply(Object section) {
        return this.apply((Section)section);
    }

    public final Section apply(Section section) {
        return section;
    }
}
