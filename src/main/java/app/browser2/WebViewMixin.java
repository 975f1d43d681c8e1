/*
 * Contract for a WebView that exposes history entries by offset and its superclass back and
 * forward calls, plus the two steps WebViewHistoryWorkaround.navigate chains onto a history entry.
 * TitleMapper pairs the entry with its title, and TitleSetter hands that title to TitleDispatcher
 * for the host WebView.
 */
package app.browser2;

import S3.D0_2;
import scala.MatchError;
import S3.V_2;
import S3.W_2;

import scala.runtime.AbstractFunction0;
import j4.j_2;
import scala.runtime.BoxedUnit;

import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import app.webpages.TitleDispatcher;

import java.io.Serializable;

public interface WebViewMixin {
    /**
     * Callers pass -1 for the back entry and 1 for the forward entry.
     */
    V_2<WebHistoryItem> getWebHistoryItem(int offset);

    void jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goBack();

    void jp$co$ixnerex$toaster$browser$ChromiumWorkaround$WebViewMixin$$super$goForward();

    public static final class TitleMapper extends j_2<WebHistoryItem, D0_2<WebHistoryItem, String>> implements Serializable {
        public TitleMapper(WebViewMixin webView) {
        }

        @Override
        public final D0_2<WebHistoryItem, String> apply_2(WebHistoryItem item) {
            // EmptyTitleSupplier provides "" as the fallback title for the pair.
            String title = W_2.MODULE$.a(item.getTitle())
                    .p(new EmptyTitleSupplier(this));
            return new D0_2<>(item, title);
        }

        public static final class EmptyTitleSupplier extends AbstractFunction0<String> implements Serializable {
            public EmptyTitleSupplier(TitleMapper mapper) {
            }

            @Override
            public final String apply() {
                return "";
            }
        }
    }

    public static final class TitleSetter extends j_2 implements Serializable {
        private final WebViewMixin host;

        public TitleSetter(WebViewMixin host) {
            if (host == null) throw null;
            this.host = host;
        }

        @Override
        public final Object apply_2(Object v1) {
            // The argument is cast to a pair, so an argument of another type throws
            // ClassCastException.
            setTitle((D0_2) v1);
            return BoxedUnit.UNIT;
        }

        /**
         * host must be a WebView or the cast throws ClassCastException; a null pair throws MatchError.
         */
        public final void setTitle(D0_2<WebHistoryItem, String> pair) {
            if (pair == null) throw new MatchError(pair);
            String title = pair.e();
            TitleDispatcher.MODULE$.dispatchTitle((WebView) host, title);
            BoxedUnit unit = BoxedUnit.UNIT;
        }
    }
}
