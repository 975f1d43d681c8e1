/*
 * Loads a URL given as a string; PagerUrlLoader implements it by adding a pager page.
 */
package app.deeplink;

public interface UrlLoader {
    void loadUrl(String url);
}
