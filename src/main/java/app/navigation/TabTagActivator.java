package app.navigation;

import app.deeplink.TabSwitcher;
import app.pagecache.CmdMsgTarget;

/**
 * A host that switches tabs by tag, directly or through its bridge (a CmdMsgTarget that takes
 * ActivateTagSignal).
 */
public interface TabTagActivator extends TabSwitcher {
    CmdMsgTarget tabTagActivatorBridge();
}
