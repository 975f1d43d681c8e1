/*
 * Pager host that also provides a UrlLoader; it is the type that PagerLoaderFactory and
 * PagerUrlLoader take.
 */
package app.deeplink;

import app.webpages.PagerHost;

public interface PagerFragment 
    extends PagerHost, UrlLoaderProvider
{
}
