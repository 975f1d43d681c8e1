/*
 * Character predicate that FallbackQueryPairSplitter hands to span, so a query part is split at
 * its first '=' character.
 */
package app.playback.resolver;

import java.io.Serializable;

public final class FallbackEqualsCharFilter extends j4.j_2<Object, Object> implements Serializable
{

    @Override
    public final Object apply_2(Object v1)
    {
        return scala.runtime.BoxesRunTime.boxToBoolean(apply(scala.runtime.BoxesRunTime.unboxToChar(v1)));
    }

    public final boolean apply(char v1)
    {
        // Every character except '=' passes, so span stops at the first '='.
        return v1 != '=';
    }

    /**
     * The splitter argument is not kept.
     */
    public FallbackEqualsCharFilter(FallbackQueryPairSplitter outer)
    {
    }
}
