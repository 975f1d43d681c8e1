package app.playback.resolver;

public final class SphericalMetadataFactory {
    public static final SphericalMetadataFactory MODULE$ = new SphericalMetadataFactory();
    public static final SphericalMetadataFactory INSTANCE = MODULE$;

    private SphericalMetadataFactory() {
    }

    /** A flat video: passed through as it is, mono, level, with the player's default view of 180 degrees. */
    public SphericalMetadata createDefault() {
        return new SphericalMetadata(StereoFormat.MODULE$.PassThrough().toString(),
                StereoLayout.MODULE$.Mono().toString(), 0, 180);
    }
}
