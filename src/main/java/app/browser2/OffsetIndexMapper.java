/*
 * Turns a back-forward list into that list paired with its current index shifted by a fixed
 * offset.
 */
package app.browser2;

import S3.D0_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import android.webkit.WebBackForwardList;

import java.io.Serializable;

public final class OffsetIndexMapper extends j_2<WebBackForwardList, D0_2<WebBackForwardList, Object>> implements Serializable {
    private final int offset;

    public OffsetIndexMapper(WebViewMixin webView, int offset) {
        this.offset = offset;
    }

    @Override
    public final D0_2<WebBackForwardList, Object> apply_2(WebBackForwardList list) {
        // No range check here; current index 4 with offset 1 gives 5, which IndexValidator rejects
        // for a list of size 5.
        int index = list.getCurrentIndex() + offset;
        return new D0_2<>(list, BoxesRunTime.boxToInteger(index));
    }
}
