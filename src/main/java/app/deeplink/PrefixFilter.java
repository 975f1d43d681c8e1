/*
 * Scheme filter for LinkSourceSupport.resolveLinks that passes when the link starts with the
 * scheme, so for link "abc-xyz" the scheme "abc-" passes.
 */
package app.deeplink;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PrefixFilter extends j_2 implements Serializable {
    private final String prefix;

    public PrefixFilter(LinkSource source, String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Object apply_2(Object value) {
        return BoxesRunTime.boxToBoolean(startsWithPrefix((String) value));
    }

    public final boolean startsWithPrefix(String scheme) {
        return this.prefix.startsWith(scheme);
    }
}
