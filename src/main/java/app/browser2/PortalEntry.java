package app.browser2;

import androidx.fragment.app.Fragment;

import S3.z0_2;
import app.pagecache.EntryRegistrar;
import app.pagecache.PageBuffer;
import app.pager.AutoSection;
import app.pager.AutoSectionHelper;
import app.pager.AutoSectionImpl;
import app.pager.FragmentFactoryHelper;
import res.Drawables;
import res.Integers;
import app.storage.Tab;

/**
 * Single shared entry. It is created when the class is initialised and published through MODULE$.
 */
public final class PortalEntry implements AutoSection, Tab {
    public static PortalEntry MODULE$ = null;

    private final int iconRes;
    private final int pageCount;
    private z0_2 sectionName;

    static {
        new PortalEntry();
    }

    private PortalEntry() {
        // Set before the calls below, so MODULE$ already points to this instance while they run.
        MODULE$ = this;

        FragmentFactoryHelper.check(this);
        EntryRegistrar.register(this);
        AutoSectionHelper.initSection(this);

        // Assigned after registration. Anything reading these fields during the calls above would
        // see 0.
        iconRes = Drawables.portalIcon;
        pageCount = Integers.portalPageCount;
    }

    @Override
    public int pages() {
        return pageCount;
    }

    @Override
    public Fragment apply() {
        return FragmentFactoryHelper.newFragment(this);
    }

    @Override
    public void setSectionName(z0_2 name) {
        this.sectionName = name;
    }

    @Override
    public int getIconRes() { return iconRes; }

    @Override
    public int getTitleResId() { return app.R.string.portal_title; }

    @Override
    public Class<PortalFragment> fragment() { return PortalFragment.class; }

    /**
     * Not stored; recomputed from AutoSectionHelper each call.
     */
    @Override
    public final int id() { return AutoSectionHelper.indexOf(this); }

    @Override
    public PageBuffer pageBuffer() { return AutoSectionImpl.MODULE$; }

    @Override
    public z0_2 sectionName() { return sectionName; }
}
