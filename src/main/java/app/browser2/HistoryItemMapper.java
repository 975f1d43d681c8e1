package app.browser2;

import S3.D0_2;
import scala.MatchError;
import S3.V_2;
import S3.W_2;

import j4.j_2;

import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import java.io.Serializable;

/**
 * Looks up the entry at an index that IndexValidator has already checked; no range check is
 * repeated here. A null pair throws MatchError.
 */
public final class HistoryItemMapper extends j_2<D0_2<WebBackForwardList, Object>, V_2<WebHistoryItem>> implements Serializable {
    public HistoryItemMapper(WebViewMixin webView) {
    }

    @Override
    public final V_2<WebHistoryItem> apply_2(D0_2<WebBackForwardList, Object> param) {
        if (param == null) throw new MatchError(param);
        WebBackForwardList list = param.c();
        int index = param.i();
        return W_2.MODULE$.a(list.getItemAtIndex(index))
                .r(new IdentityMapper(this));
    }

    public static final class IdentityMapper extends j_2<WebHistoryItem, WebHistoryItem> implements Serializable {
        public IdentityMapper(HistoryItemMapper mapper) {
        }

        @Override
        public final WebHistoryItem apply_2(WebHistoryItem item) {
            return item;
        }
    }
}
