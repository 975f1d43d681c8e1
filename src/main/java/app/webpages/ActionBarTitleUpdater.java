package app.webpages;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import app.pager.FragmentSectionAdapter;

import java.io.Serializable;

/**
 * Updates the action bar title according to the number of pages available.
 */
public final class ActionBarTitleUpdater
        extends j4.j_2
        implements	Serializable
{
    public ActionBarTitleUpdater(final PagerHost.PagerObserver observer, final FragmentSectionAdapter pages, final boolean singlePage)
    {
        this.observer = observer;
        this.pages = pages;
        this.singlePage = singlePage;
    }
    @Override
    public final Object apply_2(final Object activity)
    {
        apply((AppCompatActivity) activity);
        return scala.runtime.BoxedUnit.UNIT;
    }
    public final void apply(final AppCompatActivity activity)
    {
        // Assumes the activity has a support action bar.
        final ActionBar actionBar = activity.getSupportActionBar();
        // With one page the title is page 0's; otherwise pageIndex is passed to setTitle.
        if (singlePage) {
            actionBar.setTitle(((PagerAdapter) pages).getPageTitle(0));
            return;
        }
        actionBar.setTitle(observer.pageIndex);
    }
    private final PagerHost.PagerObserver observer;
    private final FragmentSectionAdapter pages;
    private final boolean singlePage;
}
