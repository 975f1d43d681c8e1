/*
 * Fallback that getPositionOf uses when a fragment cannot be matched to an entry, yielding -2
 * boxed as an Integer through the specialised int method.
 */
package app.pager;

import java.io.Serializable;

public final class PositionNone extends j4.b_2 implements Serializable {
    public PositionNone(SectionPagerAdapter<Section> adapter) {
    }

    public final int position() {
        return apply$mcI$sp();
    }

    @Override
    public final Object apply() {
        return scala.runtime.BoxesRunTime.boxToInteger(position());
    }

    // -2 is PagerAdapter.POSITION_NONE
    @Override
    public int apply$mcI$sp() {
        return -2;
    }
}
