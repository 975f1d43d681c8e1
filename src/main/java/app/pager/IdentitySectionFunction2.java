/*
 * Identity map over sections used by SectionsForPacketFunction; the constructor argument is
 * ignored.
 */
package app.pager;

import java.io.Serializable;

import scala.runtime.AbstractFunction1;

public final class IdentitySectionFunction2
extends AbstractFunction1<Section, Section>
implements Serializable {
    public IdentitySectionFunction2(SectionsForPacketFunction sectionsForPacketFunction) {
    }

    @Override
    public final Section apply(Section section) {
        return section;
    }
}
