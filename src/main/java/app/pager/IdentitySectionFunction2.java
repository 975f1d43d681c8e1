package app.pager;

import java.io.Serializable;

import scala.runtime.AbstractFunction1;

/**
 * Identity map over a found page, returning it unchanged.
 */
public final class IdentitySectionFunction2
extends AbstractFunction1<PlaybackLogger, PlaybackLogger>
implements Serializable {
    public IdentitySectionFunction2(SectionsForPacketFunction sectionsForPacketFunction) {
    }

    @Override
    public final PlaybackLogger apply(PlaybackLogger section) {
        return section;
    }
}
