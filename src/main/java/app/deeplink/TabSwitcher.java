/*
 * Contract for the component that reports whether a fragment is the current tab and switches tabs
 * by TabTarget.
 */
package app.deeplink;

import androidx.fragment.app.Fragment;

import scala.Option;

public interface TabSwitcher {
    boolean isCurrentTab(Fragment fragment);
    Option<Fragment> setCurrentTabByTag(TabTarget tag);
}
