/*
 * Reads video frames at given millisecond times from one Uri, sending the given user agent as a
 * User-Agent header. A MediaMetadataRetriever is held in an ExpiringCache. The cache obtains it
 * through RetrieverCreator, which calls createRetriever, and ten seconds after the last fetch it
 * hands it to RetrieverReleaser, which calls release. A frame read passes through getCachedFrame,
 * extractFrame (timed and logged by ViewUtils.measureElapsed), FrameCaptureTask,
 * ExpiringCache.fetch and FrameExtractor.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.D0_2;
import S3.b0_2;
import S3.f0_2;

import T3.M0_2;

import W3.x0_2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import logging.NotificationBus;

import java.io.Serializable;
import java.util.Map;

public class VideoFrameRetriever {
    public final Uri uri;
    public final String userAgent;

    private final NotificationBus log;
    private final ExpiringCache<MediaMetadataRetriever> retrieverPool;

    public VideoFrameRetriever(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
        // This tagged logger receives the timing lines that DataSourceKeyProvider and
        // FrameKeyProvider pass to its debug method.
        this.log = NotificationBus.create("NailRetriever", this);

        // These adapters let ExpiringCache call this instance's release and createRetriever as its
        // onResult and loader functions.
        final class RetrieverReleaser extends j4.j_2 implements Serializable {
            RetrieverReleaser() {}

            @Override
            public final Object apply_2(Object v1) {
                releaseRetriever((MediaMetadataRetriever) v1);
                return scala.runtime.BoxedUnit.UNIT;
            }

            public final void releaseRetriever(MediaMetadataRetriever retriever) {
                release(retriever);
            }
        }

        final class RetrieverCreator extends scala.runtime.AbstractFunction0<MediaMetadataRetriever> implements Serializable {
            RetrieverCreator() {}

            @Override
            public final MediaMetadataRetriever apply() {
                return createRetriever();
            }
        }

        // The interval 10 is in seconds, so the retriever is released on the main thread ten
        // seconds after the last fetch finishes.
        this.retrieverPool = new ExpiringCache<>(
                10,
                new RetrieverReleaser(),
                new RetrieverCreator()
        );
    }

    /**
     * cacheIndex is a time in milliseconds. An l4.n_2 result yields its bitmap and an l4.f_2
     * result yields null, so callers must accept null. Other result types throw scala.MatchError.
     */
    public Bitmap getCachedFrame(int cacheIndex) {
        final class FrameLoader extends scala.runtime.AbstractFunction0<Bitmap> implements Serializable {
            private final int index;

            public FrameLoader(int index) {
                this.index = index;
            }

            @Override
            public final Bitmap apply() {
                return extractFrame(index);
            }
        }

        // The frame read runs inside m4.g_2.MODULE$.a().e, and its result is matched against
        // l4.n_2 and l4.f_2 below.
        l4.c_2 trial = m4.g_2.MODULE$.a().e(new FrameLoader(cacheIndex));

        if (trial instanceof l4.n_2) {
            return (Bitmap) ((l4.n_2) trial).d();
        }

        if (trial instanceof l4.f_2) {
            Throwable cause = (Throwable) ((l4.f_2) trial).d();
            return null;
        }

        throw new scala.MatchError(trial);
    }

    public void release(MediaMetadataRetriever retriever) {
        // Catching Throwable and rethrowing it through rethrowUnchecked lets any checked exception
        // from release pass out of a method that declares none.
        try {
            retriever.release();
        } catch (Throwable ex) {
            throw rethrowUnchecked(ex);
        }
    }

    public NotificationBus getLog() {
        return log;
    }

    public MediaMetadataRetriever createRetriever() {
        // Each call creates a new retriever, and it is returned only after setDataSource has
        // succeeded.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // Routes measureElapsed's start and end lines to the debug log, boxing the int that debug
        // returns.
        final class DataSourceKeyProvider extends j4.j_2 implements Serializable {
            DataSourceKeyProvider() {}

            @Override
            public final Object apply_2(Object v1) {
                return scala.runtime.BoxesRunTime.boxToInteger(resolveKey((String) v1));
            }

            public final int resolveKey(String label) {
                return getLog().debug(label);
            }
        }

        final class DataSourceSetter extends j4.c_2 implements Serializable {
            private final MediaMetadataRetriever retriever;

            public DataSourceSetter(MediaMetadataRetriever retriever) {
                this.retriever = retriever;
            }

            public final void runSetup() {
                apply$mcV$sp();
            }

            @Override
            public final Object apply() {
                runSetup();
                return scala.runtime.BoxedUnit.UNIT;
            }

            @Override
            public void apply$mcV$sp() {
                // The single header entry pairs "User-Agent" with userAgent. The value passed on
                // is cast to the java.util.Map that setDataSource(String, Map) takes as request
                // headers.
                D0_2[] header = new D0_2[1];

                b0_2 rangeOps = b0_2.MODULE$;
                V3.m_2 headerBuilder = rangeOps.p();

                header[0] = f0_2.MODULE$.a(
                        rangeOps.n("User-Agent"),
                        userAgent
                );

                W3.D_2 headerMap = (W3.D_2) headerBuilder.a(
                        rangeOps.j(header)
                );

                // Opening the source can block, which is why this call is timed under the label
                // setDataSource.
                retriever.setDataSource(
                        uri.toString(),
                        (Map) M0_2.MODULE$.c(headerMap).a()
                );
            }
        }

        try {
            ViewUtils.MODULE$.measureElapsed(
                    new DataSourceKeyProvider(),
                    "setDataSource",
                    new DataSourceSetter(retriever)
            );
        } catch (Throwable ex) {
            // The partly set-up retriever is released before the rethrow, because no caller ever
            // receives a reference to it.
            try {
                release(retriever);
            } catch (Throwable ignored) {
                // The setup exception below is the one reported.
            }
            // rethrowUnchecked never returns normally, and the throw statement here only marks
            // this path as ending.
            throw rethrowUnchecked(ex);
        }

        return retriever;
    }

    public ExpiringCache<MediaMetadataRetriever> getRetrieverPool() {
        return retrieverPool;
    }

    public Bitmap extractFrame(int index) {
        final class FrameKeyProvider extends j4.j_2 implements Serializable {
            FrameKeyProvider() {}

            @Override
            public final Object apply_2(Object v1) {
                return scala.runtime.BoxesRunTime.boxToInteger(resolveKey((String) v1));
            }

            public final int resolveKey(String label) {
                return getLog().debug(label);
            }
        }

        // The label carries the time in seconds, index / 1000.0, filled into the %.3f pattern; for
        // example, 2500 ms gives 2.5.
        String label = new x0_2(
                b0_2.MODULE$.w("getFrameAtTime(%.3f)")
        ).format(
                b0_2.MODULE$.d(new Object[] { scala.runtime.BoxesRunTime.boxToDouble(index / 1000.0)})
        );

        // measureElapsed logs around the FrameCaptureTask and either returns its Bitmap or lets
        // its exception through.
        return ViewUtils.MODULE$.measureElapsed(
                new FrameKeyProvider(),
                label,
                new FrameCaptureTask(this, index)
        );
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, is thrown as it is.
     * Callers infer T, and nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(
            Throwable throwable) throws T {
        throw (T) throwable;
    }
}
