/*
 * For QueryPairMapper, pairs a ContentKeys key with its query value after the leading '=' is
 * removed and the rest is passed through S2.b_2.b.a.
 */
package app.playback.resolver;

import S3.D0_2;
import S3.b0_2;
import S3.f0_2;

import W3.x0_2;

import java.io.Serializable;

public final class QueryPairKeyMapper extends j4.j_2<S3.e_2.f_2, D0_2<S3.e_2.f_2, String>> implements Serializable
{

    @Override
    public final D0_2<S3.e_2.f_2, String> apply_2(S3.e_2.f_2 contentKey)
    {
        b0_2 ops = b0_2.MODULE$;
        // the value still starts with '=', which is dropped before decoding
        return f0_2.MODULE$.a(ops.n(contentKey), S2.b_2.b
                .a((String) new x0_2(ops.w(queryValue))
                        .drop_2(1)));
    }

    /**
     * Holds the raw value side from the split, including its '=' character; the outer mapper
     * argument is not kept.
     */
    private final String queryValue;

    public QueryPairKeyMapper(QueryPairMapper outer, String queryValue)
    {
        this.queryValue = queryValue;
    }
}
