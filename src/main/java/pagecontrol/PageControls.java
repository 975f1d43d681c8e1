package pagecontrol;

import webview.FragmentHost;

/**
 * A web page fragment whose page runs only while the user sees it. PageControlsHelper calls the
 * next step of resume and of the visibility change through refreshState and setLoading.
 */
public interface PageControls extends FragmentHost {
    void refreshState();

    void setLoading(boolean visible);

    /**
     * Pauses the page, as when the fragment is out of sight.
     */
    void stopLoading();
}
