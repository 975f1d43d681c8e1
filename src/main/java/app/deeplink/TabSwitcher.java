package app.deeplink;

import androidx.fragment.app.Fragment;

import S3.V_2;

public interface TabSwitcher {
    boolean isCurrentTab(Fragment fragment);
    /**
     * Selects the tab for the target; RouteHandler ignores the result.
     */
    V_2<Fragment> setCurrentTabByTag(TabTarget tag);
}
