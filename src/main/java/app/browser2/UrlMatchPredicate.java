/*
 * Tests a pending ConditionalTask against a page URL captured at construction by running the
 * task's own condition on that URL; WebViewClientWorkaround.onPageFinished uses it to decide
 * whether to release tasks.
 */
package app.browser2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class UrlMatchPredicate extends j_2 implements Serializable {
    private final String url;

    public UrlMatchPredicate(WebViewClientMixin client, String s) {
        url = s;
    }

    @Override
    public final Object apply_2(Object v1) {
        return BoxesRunTime.boxToBoolean(matches((ConditionalTask) v1));
    }

    public final boolean matches(ConditionalTask task) {
        return BoxesRunTime.unboxToBoolean(task.getCondition().apply_2(url));
    }
}
