/*
 * Accepts a pair of back-forward list and index only when the index lies inside that list, so the
 * entry lookup that follows in historyAt stays in range.
 */
package app.browser2;

import S3.D0_2;
import scala.MatchError;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import android.webkit.WebBackForwardList;

import java.io.Serializable;

public final class IndexValidator extends j_2 implements Serializable {
    public IndexValidator(WebViewMixin webView) {
    }

    @Override
    public final Object apply_2(Object v1) {
        return BoxesRunTime.boxToBoolean(isValidIndex((D0_2) v1));
    }

    public final boolean isValidIndex(D0_2<WebBackForwardList, Object> pair) {
        // A null pair throws MatchError.
        if (pair == null) throw new MatchError(pair);
        WebBackForwardList list = pair.c();
        int index = pair.i();
        // Half-open range: with size 3, indices 0 to 2 pass, and -1 or 3 fail.
        return index >= 0 && index < list.getSize();
    }
}
