package jp.co.ixnerex.toolbox.os;

import android.os.AsyncTask;

/**
 * A one-argument background task: doInBackground1 runs off the main thread, then onPostExecute
 * runs on it with the result.
 */
@SuppressWarnings("deprecation")
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public abstract Result doInBackground1(Params param);

    @Override
    @SafeVarargs
    protected final Result doInBackground(Params... params) {
        return doInBackground1(params[0]);
    }

    @SuppressWarnings("unchecked")
    public void execute1(Params param) {
        execute(param);
    }
}
