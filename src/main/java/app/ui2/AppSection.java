package app.ui2;

import app.storage.Tab;

import S3.z0_2;

import app.pager.AutoSection;
import app.pager.AutoSectionHelper;
import app.pager.AutoSectionImpl;
import app.pager.FragmentFactoryHelper;

import androidx.fragment.app.Fragment;

import app.pagecache.EntryRegistrar;
import app.pagecache.PageBuffer;

import res.StringRes;
import app.res.IntRes;

/**
 * Single section instance, created once in the static block and stored in MODULE$.
 */
public final class AppSection
        implements AutoSection, Tab {

    public static AppSection MODULE$ = null;

    private z0_2 sectionName;
    private final int order;
    private final int titleRes;

    static {
        new AppSection();
    }

    private AppSection() {
        MODULE$ = this;
        // These three calls run before order and titleRes are assigned, so anything they read of
        // those fields is still 0.
        FragmentFactoryHelper.check(this);
        EntryRegistrar.register(this);
        AutoSectionHelper.initSection(this);
        order = StringRes.downloadSectionName;
        titleRes = IntRes.downloadSection;
    }

    @Override
    public final int id() {
        // The id is the section's position as found by AutoSectionHelper, not a stored value.
        return AutoSectionHelper.indexOf(this);
    }

    @Override
    public PageBuffer pageBuffer() {
        return AutoSectionImpl.MODULE$;
    }

    @Override
    public z0_2 sectionName() {
        return sectionName;
    }

    @Override
    public void setSectionName(final z0_2 sectionName) {
        this.sectionName = sectionName;
    }

    @Override
    public int getTitleResId() {
        return order;
    }

    @Override
    public int pages() {
        return titleRes;
    }

    /**
     * The download section has no icon of its own.
     */
    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public Class<? extends Fragment> fragment() {
        return ListFragment.class;
    }

    @Override
    public Fragment apply() {
        return FragmentFactoryHelper.newFragment(this);
    }
}
