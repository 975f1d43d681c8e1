/*
 * Predicate that compares a key's string form with a stored name, so that
 * ContentKeys.findContentKey can look a key up by a raw query name.
 */
package app.playback.resolver;

import java.io.Serializable;

public final class ContentKeyMatcher extends j4.j_2 implements Serializable
{

    public final boolean matches(S3.e_2.f_2 v1)
    {
        String val = v1.toString();
        // A null name matches only when toString yields null, and a non-null name is compared with
        // equals, so the match is exact and case-sensitive.
        return (val == null) ? (name == null) : val.equals(name);
    }

    private final String name;

    @Override
    public final Object apply_2(Object v1)
    {
        // Boxes the result because callers reach this predicate through the untyped apply_2.
        return scala.runtime.BoxesRunTime.boxToBoolean(matches((S3.e_2.f_2) v1));
    }

    public ContentKeyMatcher(String name)
    {
        this.name = name;
    }
}
