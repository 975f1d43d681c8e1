package app.dialog;

import S3.T_2;
import S3.V_2;
import S3.z0_2;
import app.pagecache.EntryRegistrar;
import app.pagecache.PageBuffer;
import app.pager.AutoSection;
import app.pager.AutoSectionHelper;
import app.pager.AutoSectionImpl;
import app.pager.FragmentFactoryHelper;
import app.res.Icons;
import res.StringRes;
import app.storage.StorageEntry;
import app.storage.Tab;
import app.ui2.StoragePickerFragment;

import androidx.fragment.app.Fragment;

/**
 * Tab item for an optional storage entry, shown through {@link StoragePickerFragment}.
 */
public class SectionItem implements AutoSection, Tab {
    private final V_2<StorageEntry> source;
    private z0_2 section;
    private final int iconRes;
    private final int titleRes;

    /**
     * The helpers receive this before titleRes and iconRes are assigned, so during those calls
     * both fields still read 0.
     */
    public SectionItem(V_2<StorageEntry> source) {
        this.source = source;
        FragmentFactoryHelper.check(this);
        EntryRegistrar.register(this);
        AutoSectionHelper.initSection(this);
        this.titleRes = StringRes.sectionTitle;
        this.iconRes = Icons.sectionIcon;
    }

    @Override
    public int getIconRes() { return this.iconRes; }

    /**
     * A storage entry has no page resource of its own.
     */
    @Override
    public int pages() { return 0; }

    /**
     * A new fragment is made on each call, from the StoragePickerFragment class named by
     * fragment().
     */
    @Override
    public Fragment apply() { return FragmentFactoryHelper.newFragment(this); }

    @Override
    public void setSectionName(z0_2 value) { this.section = value; }

    @Override
    public int getTitleResId() { return this.titleRes; }

    public V_2<StorageEntry> getSource() { return this.source; }

    @Override
    public Class<StoragePickerFragment> fragment() { return StoragePickerFragment.class; }

    /**
     * Recomputed from the helper on each call and not stored, so it follows the item's current
     * position there.
     */
    @Override
    public final int id() { return AutoSectionHelper.indexOf(this); }

    @Override
    public PageBuffer pageBuffer() { return AutoSectionImpl.MODULE$; }

    @Override
    public z0_2 sectionName() { return this.section; }

    /**
     * Shared item for "no storage entry", which its label resource shows.
     */
    public static class FirstSectionItem extends SectionItem {
        public static FirstSectionItem INSTANCE = null;

        static {
            new FirstSectionItem();
        }

        private final int labelRes;

        public FirstSectionItem() {
            super((V_2) T_2.MODULE$);
            // Every construction overwrites INSTANCE with the newest object, and the super
            // constructor also registers it.
            FirstSectionItem.INSTANCE = this;
            this.labelRes = StringRes.noSectionLabel;
        }

        public int getLabelRes() { return this.labelRes; }
    }
}
