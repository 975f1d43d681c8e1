// Stand-in for scala.None$ (invented name S3.DefaultSink): MODULE$ is S3.T_2, the minified None (a scala.Option too).
package S3;

public final class DefaultSink {

    public static final S3.T_2 MODULE$ = S3.T_2.MODULE$;

    private DefaultSink() {
    }
}
