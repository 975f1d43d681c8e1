/*
 * Singleton, reached through MODULE$, that holds four stereo format values built by c from their
 * names. containsFormat runs StereoFormatMatcher over x() with exists. isSpherical accepts exactly
 * the dome-master, equirectangular and VR180 strings, so pass-through is the one format that is
 * not spherical.
 */
package app.playback.resolver;

public final class StereoFormat extends S3.e_2
{

    public boolean containsFormat(final String format)
    {
        return x().exists(new StereoFormatMatcher(format));
    }

    public boolean isSpherical(String format)
    {
        // The non-short-circuit | evaluates all three comparisons, but gives the same result as
        // ||; a null format is never equal, so it returns false.
        return DomeMaster().toString().equals(format) | (
                Equirectangular().toString().equals(format)) | (
                Vr180().toString().equals(format)
        );
    }

    public S3.e_2.f_2 DomeMaster()
    {
        return DomeMaster;
    }

    public S3.e_2.f_2 Equirectangular()
    {
        return Equirectangular;
    }

    public S3.e_2.f_2 PassThrough()
    {
        return PassThrough;
    }

    public S3.e_2.f_2 Vr180()
    {
        return Vr180;
    }

    private final S3.e_2.f_2 PassThrough;
    private final S3.e_2.f_2 DomeMaster;
    private final S3.e_2.f_2 Equirectangular;
    private final S3.e_2.f_2 Vr180;

    /**
     * MODULE$ is assigned before the four values are built; the strings are what containsFormat
     * and isSpherical compare against.
     */
    private StereoFormat()
    {
        StereoFormat.MODULE$ = this;
        PassThrough = c("pass_through");
        DomeMaster = c("dome_master");
        Equirectangular = c("equirectangular");
        Vr180 = c("vr180");
    }

    public static StereoFormat MODULE$ = null;

    static
    {
        MODULE$ = new StereoFormat();
    }


}
