package app.deeplink;

import S3.D0_2;

import java.io.Serializable;

import j4.j_2;

public final class IdentityMapper
        extends j_2<D0_2<Object, String>, D0_2<Object, String>>
        implements Serializable {
    public IdentityMapper() {
    }

    /**
     * The outer mapper is not kept.
     */
    public IdentityMapper(PrefixSuffixMapper outer) {
    }

    @Override
    public final D0_2<Object, String> apply_2(final D0_2<Object, String> it) {
        return it;
    }
}
