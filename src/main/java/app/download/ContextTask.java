package app.download;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * A loader that runs loadLicense on a worker thread as soon as it is started.
 */
public abstract class ContextTask<T> extends AsyncTaskLoader<T> {

    protected ContextTask(Context context) {
        super(context);
    }

    public abstract T loadLicense();

    @Override
    public T loadInBackground() {
        return loadLicense();
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
