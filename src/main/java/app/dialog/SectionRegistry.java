package app.dialog;

import S3.D0_2;
import S3.b0_2;
import S3.f0_2;
import S3.u0_2;
import W3.D_2;
import W3.L_2;
import app.storage.StorageEntry;
import app.util.Tapping;
import j4.j_2;
import scala.runtime.BoxedUnit;

/**
 * Caches one {@link SectionItem} per storage entry, keyed by the entry's key and name.
 */
public final class SectionRegistry {
    /**
     * Assigned by the constructor during static initialization.
     */
    public static SectionRegistry INSTANCE = null;

    static {
        new SectionRegistry();
    }

    private D_2<D0_2<String, String>, SectionItem> sections;

    private SectionRegistry() {
        SectionRegistry.INSTANCE = this;
        this.sections = (D_2) b0_2.MODULE$.p().a(L_2.MODULE$);
    }

    /**
     * A null entry always gets the shared FirstSectionItem, which is never stored under any key.
     */
    public SectionItem resolveSection(final StorageEntry entry) {
        if (entry == null) {
            return SectionItem.FirstSectionItem.INSTANCE;
        }
        // The key pairs the entry's key with its name, so entries that share both resolve to one
        // item.
        final D0_2 key = f0_2.MODULE$.a(b0_2.MODULE$.n(entry.getLabel()), entry.getPath());
        final D_2<D0_2<String, String>, SectionItem> sections = getSections();
        final SectionRegistry registry = this;
        return sections.K1(key, new scala.runtime.AbstractFunction0<SectionItem>() {
            @Override
            public final SectionItem apply() {
                return registry.buildSection(entry, key);
            }
        });
    }

    public D_2<D0_2<String, String>, SectionItem> getSections() { return this.sections; }

    public void setSections(D_2<D0_2<String, String>, SectionItem> dict) { this.sections = dict; }

    public final SectionItem buildSection(StorageEntry entry, final D0_2 key) {
        return Tapping.MODULE$.tap(new SectionItem(new u0_2<>(entry.toFixed())), new j_2() {
            @Override
            public final Object apply_2(Object obj) {
                update((SectionItem) obj);
                return BoxedUnit.UNIT;
            }
            public final void update(SectionItem pair) {
                // Goes through INSTANCE rather than this. Both refer to the same object because
                // the constructor assigns INSTANCE.
                D_2<D0_2<String, String>, SectionItem> sections = SectionRegistry.INSTANCE.getSections();
                SectionRegistry.INSTANCE.setSections(
                        sections.k(f0_2.MODULE$.a(b0_2.MODULE$.n(key), pair)));
            }
        });
    }
}
