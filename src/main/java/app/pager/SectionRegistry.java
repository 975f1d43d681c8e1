/*
 * Singleton registry mapping a key to a section group, seeded with AutoSectionImpl under a key
 * built from its section name. findSection looks up a group and findPage then asks that group for
 * a page by index. register swaps in the map that z2 returns with the new pair.
 */
package app.pager;

import S3.D0_2;
import S3.V_2;
import S3.b0_2;
import S3.f0_2;
import S3.z0_2;

public class SectionRegistry {
    private W3.D_2<z0_2,Section2> sections;

    public static SectionRegistry MODULE$ = null;

    static {
        new SectionRegistry();
    }

    public SectionRegistry() {
        SectionRegistry.MODULE$ = this;
        // Each construction overwrites MODULE$ and starts from a map holding only the
        // AutoSectionImpl pair, so earlier registrations are not carried over.
        this.sections = (W3.D_2<z0_2, Section2>) b0_2.MODULE$.p().a(b0_2.MODULE$.j(new D0_2[]{f0_2.MODULE$.a(b0_2.MODULE$.n(AutoSectionImpl.MODULE$.getSectionName()), AutoSectionImpl.MODULE$)}));
    }

    private W3.D_2<z0_2, Section2> getSections() {
        return this.sections;
    }

    private void setSections(W3.D_2<z0_2, Section2> d_2) {
        this.sections = d_2;
    }

    public V_2<Section2> findSection(z0_2 type) {
        return getSections().get(type);
    }

    public V_2<Section> findPage(int pos, z0_2 typ) {
        return findSection(typ).m(new SectionPageMapper(pos));
    }

    public void register(z0_2 typ, Section2 sect) {
        setSections(getSections().z2(typ, sect));
    }

    @Override
    public String toString() {
        // Joins the map's entries with newlines between "Registry{" and "}".
        return getSections().mkString("Registry{", "\n", "}");
    }
}
