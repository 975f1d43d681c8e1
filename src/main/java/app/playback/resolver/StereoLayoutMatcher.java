/*
 * Predicate that StereoLayout.containsLayout uses to compare a value's string form with a stored
 * layout string.
 */
package app.playback.resolver;

import java.io.Serializable;

public final class StereoLayoutMatcher extends j4.j_2 implements Serializable
{

    public final boolean matches(S3.e_2.f_2 v1)
    {
        String val = v1.toString();
        // A null layout matches only a null string form; any other layout must be exactly equal,
        // including case.
        return (val == null) ? (layout == null) : val.equals(layout);
    }

    /**
     * Set once by the constructor, and used for every comparison.
     */
    private final String layout;

    @Override
    public final Object apply_2(Object v1)
    {
        return scala.runtime.BoxesRunTime.boxToBoolean(matches((S3.e_2.f_2) v1));
    }

    public StereoLayoutMatcher(String layout)
    {
        this.layout = layout;
    }
}
