/*
 * Opens a URL as a new pager page. loadUrl looks up the WebMaster for the fragment's activity.
 * Through PageMapper, it then creates a section titled with the URL and adds it to the fragment's
 * adapter.
 */
package app.deeplink;

import androidx.fragment.app.Fragment;

import app.pager.Section;
import app.webpages.WebMaster;
import app.webpages.WebMaster2;

import java.io.Serializable;

public final class PagerUrlLoader implements UrlLoader {
    private final PagerFragment pagerFragment;

    public PagerUrlLoader(PagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }

    public PagerFragment getPagerFragment() {
        return this.pagerFragment;
    }

    @Override
    public void loadUrl(String url) {
        PagerFragment pagerFrag = pagerFragment;
        // The cast requires every PagerFragment given here to be an androidx Fragment; any other
        // implementation throws ClassCastException.
        Fragment f = ((Fragment) pagerFrag);
        S3.V_2<WebMaster> wm = WebMaster2.MODULE$.findWebMaster(f.getActivity());
        wm.foreach(new PageMapper(url));
    }

    public final class PageMapper
            extends j4.j_2
            implements Serializable
    {
        public static final long serialVersionUID = 0L;
        private final String url;

        public PageMapper(String url) {
            this.url = url;
        }

        @Override
        public Object apply_2(Object webMaster) {
            return scala.runtime.BoxesRunTime.boxToInteger(
                test((WebMaster) webMaster));
        }

        public int test(WebMaster webMaster) {
            // The section's title is set to the raw URL before the section goes to the adapter;
            // addPage's int result is what apply_2 boxes.
            Section section = webMaster.newCreator();
            webMaster.homepages().setTitle(section, url);
            return getPagerFragment().getAdapter().addPage(section);
        }
    }
}
