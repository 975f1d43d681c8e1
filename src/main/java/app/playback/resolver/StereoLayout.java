/*
 * Singleton, reached through MODULE$, that holds three stereo layout values built by c from their
 * names. containsLayout runs StereoLayoutMatcher over x() with exists, so only an exact string
 * match counts.
 */
package app.playback.resolver;

public final class StereoLayout extends S3.e_2
{

    public boolean containsLayout(final String layout)
    {
        return x().exists(new StereoLayoutMatcher(layout));
    }

    public S3.e_2.f_2 Mono()
    {
        return Mono;
    }

    public S3.e_2.f_2 SideBySide()
    {
        return SideBySide;
    }

    public S3.e_2.f_2 TopBottom()
    {
        return TopBottom;
    }

    private final S3.e_2.f_2 Mono;
    private final S3.e_2.f_2 TopBottom;
    private final S3.e_2.f_2 SideBySide;

    /**
     * MODULE$ is assigned before the three values are built; their strings are what containsLayout
     * compares against.
     */
    private StereoLayout()
    {
        StereoLayout.MODULE$ = this;
        Mono = c("mono");
        TopBottom = c("top_bottom");
        SideBySide = c("side_by_side");
    }

    public static StereoLayout MODULE$ = null;

    static
    {
        MODULE$ = new StereoLayout();
    }

}
