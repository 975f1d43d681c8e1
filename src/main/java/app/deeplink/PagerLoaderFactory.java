/*
 * Creates the URL loader for a pager fragment; each createLoader call returns a new PagerUrlLoader
 * wrapping that fragment.
 */
package app.deeplink;

public abstract class PagerLoaderFactory {

    public static UrlLoader createLoader(PagerFragment pagerFragment) {
        UrlLoader loader;
        loader = new PagerUrlLoader(pagerFragment);
        return loader;
    }

    public static void prepare(PagerFragment pagerFragment) {
    }
}
