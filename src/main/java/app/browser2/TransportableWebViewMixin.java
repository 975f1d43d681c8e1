/*
 * Declares the hook a WebView mixin must expose for its superclass canGoForward, plus a filter
 * that decides whether a forward history entry may be offered. TransportableWorkaround runs the
 * filter on the entry one step ahead when a transported window needs checking. Entries whose URL
 * does not begin with http:, https: or file: count as hidden and are reported through a warning.
 */
package app.browser2;

import logging.NotificationBus;
import app.webpages.MultiWindowChromeClient;

import j4.j_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import S3.b0_2;

import T3.g1_2;
import T3.j0_2;

import X3.P0_2;

import android.webkit.WebHistoryItem;

import java.io.Serializable;

public interface TransportableWebViewMixin extends WebViewMixin, MultiWindowChromeClient.WindowTransportable {
    boolean jp$co$ixnerex$toaster$browser$ChromiumWorkaround$TransportableWebViewMixin$$super$canGoForward();

    public static final class CanGoForwardFilter extends j_2 implements Serializable {
        private final TransportableWebViewMixin host;

        public CanGoForwardFilter(TransportableWebViewMixin host) {
            if (host == null) throw null;
            this.host = host;
        }

        @Override
        public final Object apply_2(Object v1) {
            return BoxesRunTime.boxToBoolean(isVisible((WebHistoryItem) v1));
        }

        public final boolean isVisible(WebHistoryItem item) {
            // The prefix list is rebuilt on every call, and a match on any one prefix is enough.
            j0_2 prefixes = (j0_2) g1_2.MODULE$.a(b0_2.MODULE$.j(new String[]{"http:", "https:", "file:"}));
            String url = item.getUrl();
            boolean exists = prefixes.exists(new UrlPrefixPredicate(this, url));
            if (exists) {
                BoxedUnit unit = BoxedUnit.UNIT;
                return exists;
            } else {
                // For example, about:blank matches no prefix, so a warning naming the URL is sent
                // and the entry is treated as not forward-navigable.
                BoxesRunTime.boxToInteger(
                        NotificationBus.of(host).warn(new P0_2().p3("canGoForward(): hiding ").p3(item.getUrl()).toString())
                );
                return false;
            }
        }

        public static final class UrlPrefixPredicate extends j_2 implements Serializable {
            private final String url;

            public UrlPrefixPredicate(CanGoForwardFilter filter, String s) {
                this.url = s;
            }

            @Override
            public final Object apply_2(Object v1) {
                return BoxesRunTime.boxToBoolean(matches((String) v1));
            }

            public final boolean matches(String s) {
                // Tests the item URL against the given prefix, not the other way round.
                return url.startsWith(s);
            }
        }
    }
}
