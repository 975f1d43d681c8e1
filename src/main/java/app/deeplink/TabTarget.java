/*
 * Tab names that travel as strings in the tag extra and are parsed back with valueOf.
 */
package app.deeplink;

public enum TabTarget {
    BROWSER, LIBRARY, DOWNLOAD, NEWS, HELP
}
