package pagecontrol;

import androidx.fragment.app.Fragment;

import webview.PauseWebViewAction;
import webview.ResumeWebViewAction;

/**
 * Keeps a PageControls fragment's page paused while the fragment is out of sight, and running
 * while it is resumed and seen.
 */
public abstract class PageControlsHelper {
    public static void register(PageControls host) {
    }

    public static void resume(PageControls host) {
        host.refreshState();
        if (!((Fragment) host).getUserVisibleHint()) {
            host.stopLoading();
        }
    }

    public static void setUserVisible(PageControls host, boolean visible) {
        host.setLoading(visible);
        if (((Fragment) host).isResumed()) {
            if (visible) {
                host.getWebViewStream().foreach(new ResumeWebViewAction(host));
            } else {
                host.stopLoading();
            }
        }
    }

    public static void stop(PageControls host) {
        host.getWebViewStream().foreach(new PauseWebViewAction(host));
    }
}
