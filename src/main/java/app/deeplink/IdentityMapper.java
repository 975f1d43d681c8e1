/*
 * Function that returns its argument unchanged. IntentDataResolver applies it to resolved links.
 */
package app.deeplink;

import java.io.Serializable;

import j4.j_2;

public final class IdentityMapper<T>
        extends j_2<T, T>
        implements Serializable {
    public IdentityMapper() {
    }

    public IdentityMapper(PrefixSuffixMapper outer) {
    }

    @Override
    public final T apply_2(final T it) {
        return it;
    }
}
