/*
 * Fetches content metadata for a download request, treating the request key as a url, and reports
 * success or failure to the current callback. A cached entry is reported at once on the calling
 * thread. Otherwise MetadataFetcher runs in a BackgroundTask; onPostExecute caches a successful
 * result and then reports the outcome. The callback starts as T_2.MODULE$, clear puts that value
 * back and setCallback installs a listener, so whichever of these ran last before a result arrives
 * decides where it goes.
 */
package offline;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

import S3.H0_2;
import scala.MatchError;
import S3.T_2;
import S3.V_2;
import S3.W_2;
import S3.u0_2;

import app.metadata.ContentMetadata;
import app.metadata.MetadataFetcher;

import scala.runtime.BoxedUnit;

import jp.co.ixnerex.toolbox.os.BackgroundTask;

import l4.n_2;

public class MetadataLoader {

    /**
     * Filled by the background task's completion and keyed by the request key.
     */
    public final androidx.collection.LruCache<String, ContentMetadata> metadataCache;
    private V_2<LoadCallback> callback;

    public MetadataLoader(androidx.collection.LruCache<String, ContentMetadata> cache)
    {
        this.metadataCache = cache;
        this.callback = (V_2<LoadCallback>) (V_2) T_2.MODULE$;
    }

    private V_2<LoadCallback> getCallback()
    {
        return callback;
    }

    private void replaceCallback(V_2<LoadCallback> value)
    {
        callback = value;
    }

    public void load(final DownloadRequest request, Context context)
    {
        final String url = request.getKey();
        // LruCache.get gives null on a miss. The value is wrapped by W_2, and only a u0_2 result
        // counts as a hit.
        V_2 cached = W_2.MODULE$.a(metadataCache.get(url));
        if (cached instanceof u0_2) {
            ContentMetadata metadata = (ContentMetadata) ((u0_2) cached).x();
            notifyResult(request, H0_2.MODULE$.f().a(metadata));
            return;
        }
        // Only the application context is captured by the background task, so the work does not
        // keep the passed context reachable while it runs.
        final Context applicationContext = context.getApplicationContext();
        new BackgroundTask<Uri, Void, l4.c_2<Throwable, ContentMetadata>>() {
            @Override
            public l4.c_2<Throwable, ContentMetadata> doInBackground1(final Uri uri)
            {
                // The fetch runs through this wrapper, which yields the l4.c_2 value that
                // onPostExecute caches from and passes to notifyResult.
                return m4.g_2.MODULE$.a().e(
                        new scala.runtime.AbstractFunction0<ContentMetadata>() {
                            @Override
                            public ContentMetadata apply() {
                                return new MetadataFetcher().fetch(applicationContext, uri);
                            }
                        }
                );
            }

            @Override
            public void onPostExecute(l4.c_2<Throwable, ContentMetadata> result)
            {
                // keeps a successfully loaded result for later requests of the same url
                result.b().d(
                        new j4.j_2<ContentMetadata, ContentMetadata>() {
                            @Override
                            public ContentMetadata apply_2(ContentMetadata metadata) {
                                return metadataCache.put(url, metadata);
                            }
                        }
                );
                notifyResult(request, result);
            }
        }.execute1(Uri.parse(url));
    }

    public void notifyResult(DownloadRequest request, l4.c_2<Throwable, ContentMetadata> result)
    {
        // Adapts the result to whichever LoadCallback the stored callback value holds. It keeps
        // its own references to the request and the result.
        final class NotifyCallback extends j4.j_2 implements Serializable {

            private final DownloadRequest request;
            private final l4.c_2 result;

            public NotifyCallback(DownloadRequest request, l4.c_2 result) {
                this.request = request;
                this.result = result;
            }

            @Override
            public final Object apply_2(Object callback) {
                deliverTo((LoadCallback) callback);
                return BoxedUnit.UNIT;
            }

            public final void deliverTo(LoadCallback callback) {
                l4.c_2 result = this.result;
                // f_2 goes to onFailed and n_2 goes to onLoaded. Any other result throws MatchError.
                if (result instanceof l4.f_2) {
                    Throwable error = (Throwable) ((l4.f_2) result).d();
                    callback.onFailed(request, error);
                    return;
                }
                if (!(result instanceof n_2)) {
                    throw new MatchError(result);
                }
                ContentMetadata metadata = (ContentMetadata) ((n_2) result).d();
                callback.onLoaded(request, metadata);
            }
        }
        // The callback is read when the result is delivered, not when load was called. A result
        // finishing after clear or setCallback therefore goes to whatever value is stored at that
        // moment.
        getCallback().foreach(new NotifyCallback(request, result));
    }

    public void clear()
    {
        // Restores the same T_2 value the constructor starts with.
        replaceCallback((V_2) T_2.MODULE$);
    }

    public void setCallback(LoadCallback callback)
    {
        replaceCallback(W_2.MODULE$.a(callback));
    }
}
