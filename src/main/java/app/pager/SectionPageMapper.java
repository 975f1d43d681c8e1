/*
 * Given a section group, returns the page that group finds for the index fixed at construction.
 * SectionRegistry.findPage maps a found group through it.
 */
package app.pager;

import S3.V_2;

import java.io.Serializable;

public final class SectionPageMapper extends j4.j_2<Section2, V_2<Section>> implements Serializable {
    private final int pageIndex;

    public SectionPageMapper(int p) {
        this.pageIndex = p;
    }

    @Override
    public final V_2<Section> apply_2(Section2 sect) {
        return sect.pageAt(this.pageIndex).r(new IdentityFunction(this));
    }
}
