/*
 * Gives access to a UrlLoader; PagerFragment extends it so a pager can hand out its loader.
 */
package app.deeplink;

public interface UrlLoaderProvider {
    UrlLoader getUrlLoader();
}
