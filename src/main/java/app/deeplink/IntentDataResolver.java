/*
 * Turns an Intent into the links its data URI resolves to. The URI from getData goes through
 * S3.W_2 into the LinkResolver's resolveUris, and the result is mapped through IdentityMapper, so
 * the values pass unchanged.
 */
package app.deeplink;

import S3.D0_2;
import S3.V_2;

import android.content.Intent;

import java.io.Serializable;

import j4.j_2;

public final class IntentDataResolver
        extends j_2<Intent, V_2<D0_2<Object, String>>>
        implements Serializable {

    private final LinkResolver source;

    public IntentDataResolver(final LinkResolver<Object> source) {
        this.source = source;
    }

    @Override
    public final V_2<D0_2<Object, String>> apply_2(final Intent intent) {
        return this.source.resolveUris(S3.W_2.MODULE$.a(intent.getData()))
                .r(new IdentityMapper());
    }
}
