package app.browser2;

import S3.z0_2;

import androidx.fragment.app.Fragment;

import app.pager.AutoSection;
import app.pager.AutoSectionHelper;
import app.pager.AutoSectionImpl;
import app.pager.FragmentFactoryHelper;

import app.pagecache.PageBuffer;
import app.pagecache.EntryRegistrar;

import app.storage.Tab;

import app.resources.DimenRes;
import res.StringRes;

/**
 * Single instance created by the static initializer and exposed through MODULE$.
 */
public final class WebViewFragmentEntry implements AutoSection, Tab {
    public static WebViewFragmentEntry MODULE$;

    private z0_2 section;
    private final int titleResId;
    private final int menuResId;

    static {
        new WebViewFragmentEntry();
    }

    private WebViewFragmentEntry() {
        // Set before the helper calls, so MODULE$ is already non-null while they run; titleResId
        // and menuResId still hold 0 during those calls.
        MODULE$ = this;
        FragmentFactoryHelper.check(this);
        EntryRegistrar.register(this);
        AutoSectionHelper.initSection(this);
        this.titleResId = StringRes.entry_title;
        this.menuResId = DimenRes.entry_menu;
    }

    @Override
    public int pages() {
        return menuResId;
    }

    @Override
    public Fragment apply() {
        return FragmentFactoryHelper.newFragment(this);
    }

    @Override
    public void setSectionName(z0_2 s) {
        section = s;
    }

    @Override
    public int getTitleResId() {
        return titleResId;
    }

    @Override
    public Class<WebViewFragment> fragment() {
        return WebViewFragment.class;
    }

    @Override
    public int getIconRes() {
        return app.R.drawable.help_icon;
    }

    @Override
    public final int id() {
        // Recomputed on every call from the helper rather than stored.
        return AutoSectionHelper.indexOf(this);
    }

    @Override
    public PageBuffer pageBuffer() {
        return AutoSectionImpl.MODULE$;
    }

    @Override
    public z0_2 sectionName() {
        // Null until setSectionName has been called.
        return section;
    }
}
