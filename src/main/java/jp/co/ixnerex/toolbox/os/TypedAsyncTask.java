/*
 * Narrows AsyncTask to one parameter: execute1 submits a single value, and the final varargs
 * doInBackground forwards that value to doInBackground1.
 */
package jp.co.ixnerex.toolbox.os;

import android.os.AsyncTask;

/**
 * An AsyncTask of one parameter.
 */
@SuppressWarnings("deprecation")
public abstract class TypedAsyncTask<P, G, R> extends AsyncTask<P, G, R> {
    public abstract R doInBackground1(P param);

    @SafeVarargs
    @Override
    protected final R doInBackground(P... params) {
        return doInBackground1(params[0]);
    }

    @SuppressWarnings("unchecked")
    public void execute1(P param) {
        execute(param);
    }
}
