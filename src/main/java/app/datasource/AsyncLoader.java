/*
 * Picks a StreamSource from the URI scheme when constructed, then prepares it through load and
 * reports the outcome through the abstract onLoaded callback. A file URI gets a FileStreamSource,
 * and http or https gets an HttpDataSource with a streaming user agent built from the installation
 * id. Any other scheme, including a missing one, throws UnsupportedUriException. When load is
 * called from the main thread, onLoaded also runs on the main thread.
 */
package app.datasource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import device.InstallationId;
import device.UserAgentBuilder;

import loading.LoadResult;
import loading.UnsupportedUriException;

import logging.NotificationBus;

import java.io.File;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncLoader {
    public final URI uri;
    public final StreamSource source;

    public AsyncLoader(Context context, URI uri) throws UnsupportedUriException {
        // Only the application context is used from here on, both for the installation id and for
        // HttpDataSource.
        context = context.getApplicationContext();
        this.uri = uri;

        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            this.source = new FileStreamSource(new File(uri));
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            String installationId = InstallationId.withDefaultKey(context).getId();
            String userAgent = new UserAgentBuilder(context, installationId).forStreaming();
            this.source = new HttpDataSource(context, uri, userAgent);
        } else {
            throw new UnsupportedUriException(uri);
        }
    }

    /**
     * Called when loading has finished; the result is null on success.
     */
    public abstract void onLoaded(LoadResult result);

    public StreamSource newStreamSource() {
        return new EmptyDataSource(source.isStreaming());
    }

    public void load() {
        // Off the main thread, prepare runs synchronously and onLoaded is called on the calling
        // thread; any exception becomes a LoadResult instead of propagating.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            LoadResult result;
            try {
                this.source.prepare();
                result = null;
            } catch (Exception e) {
                NotificationBus.attach(this);
                result = new LoadResult(this.uri, e);
            }
            onLoaded(result);
        } else {
            // On the main thread the blocking prepare moves to a single-use executor; shutdown
            // lets the queued task run and then frees the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(this::loadInBackground);
            executor.shutdown();
        }
    }

    public final void loadInBackground() {
        LoadResult result;
        try {
            this.source.prepare();
            result = null;
        } catch (Exception e) {
            NotificationBus.attach(this);
            result = new LoadResult(this.uri, e);
        }

        final LoadResult finalResult = result;
        Handler handler = new Handler(Looper.getMainLooper()); // ensure to run on the main Thread
        handler.post(() -> onLoaded(finalResult));
    }
}
