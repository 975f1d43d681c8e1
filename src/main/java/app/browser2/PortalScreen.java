/*
 * Contract that PortalHelper and the pager machinery use to drive a portal screen: access to the
 * adapter, fallback menu handling, state restore and the notification scope. PortalControllerBase
 * is the pager adapter bound to the Ids.pager view. Subclasses supply page loading and menu
 * handling, while the base builds each page as a BrowserWebView extended with a transported flag.
 */
package app.browser2;

import app.webpages.TransportedFlag;
import app.webpages.WebMaster;
import app.webpages.PagerHost;
import logging.NotificationBus;
import ui.drawer.OptionsMenuActivity;
import res.Ids;
import app.storage.SwipePageSetting;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

public interface PortalScreen extends PagerHost, OptionsMenuActivity, SwipePageSetting.SwipeFragment {

    public PortalScreen.PortalControllerBase getAdapter();
    public boolean selectMenuItem(MenuItem menuItem);
    public void restoreState(Bundle bundle);
    public void setScope(NotificationBus scope);

    public abstract class PortalControllerBase extends PagerHost.PagerAdapterBase {
        public PortalControllerBase(PortalScreen owner) {
            super(owner, Ids.pager);
        }

        public abstract void loadPages(WebMaster webMaster);

        @Override
        public BrowserWebView createViewAt(int index, Context context) {
            // Each page view clears its transported flag and is prepared by
            // TransportableWorkaround when it is constructed. canGoForward goes through
            // TransportableWorkaround, which can reach the plain WebView answer through the
            // long-named bridge method that calls super.canGoForward.
            final class TransportableWebViewImpl extends BrowserWebView implements TransportableWebViewMixin {
                private boolean transported;

                public TransportableWebViewImpl(PortalScreen.PortalControllerBase owner, int index, Context context) {
                    super(context, index);
                    TransportedFlag.clearTransported(this);
                    TransportableWorkaround.prepare(this);
                }

                @Override
                public boolean canGoForward() {
                    return TransportableWorkaround.canGoForwardSafely(this);
                }

                @Override
                public boolean isWindowTransported() {
                    return TransportedFlag.isTransported(this);
                }

                @Override
                public boolean jp$co$ixnerex$toaster$browser$ChromiumWorkaround$TransportableWebViewMixin$$super$canGoForward() {
                    return super.canGoForward();
                }

                @Override
                public boolean getTransported() { return this.transported; }

                @Override
                public void setTransported(boolean flag) { this.transported = flag; }

                @Override
                public void setWindowTransported() {
                    TransportedFlag.markTransported(this);
                }
            }
            return new TransportableWebViewImpl(this, index, context);
        }

        public abstract boolean handleMenuItem(int i);
    }
}
