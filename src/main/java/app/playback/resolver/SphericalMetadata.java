package app.playback.resolver;

/**
 * How a video is projected: its stereo format (method), its stereo layout (multiplex) and the
 * angles it covers. Only dome-master, equirectangular and VR180 formats are spherical.
 */
public class SphericalMetadata {
    private final String method;
    private final String multiplex;
    private final int angleOfElevation;
    private final int angleOfView;

    public SphericalMetadata(String method, String multiplex, int angleOfElevation, int angleOfView) {
        this.method = method;
        this.multiplex = multiplex;
        this.angleOfElevation = angleOfElevation;
        this.angleOfView = angleOfView;
    }

    public boolean isSpherical() {
        return StereoFormat.MODULE$.isSpherical(method);
    }

    public String getMethod() {
        return method;
    }

    public String getMultiplex() {
        return multiplex;
    }

    public int getAngleOfElevation() {
        return angleOfElevation;
    }

    public int getAngleOfView() {
        return angleOfView;
    }
}
