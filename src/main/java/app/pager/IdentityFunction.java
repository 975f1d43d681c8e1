/*
 * Returns its Section argument unchanged, so mapping the page found by pageAt through it keeps the
 * lookup result as it is.
 */
package app.pager;

import java.io.Serializable;

public final class IdentityFunction extends j4.j_2<Section, Section> implements Serializable {
    public IdentityFunction(SectionPageMapper sectionPageMapper) {
    }

    @Override
    public final Section apply_2(Section v1) {
        return v1;
    }
}
