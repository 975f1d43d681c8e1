// Stand-in for Google Play services' PendingResult (not served): a result the stand-in Cast device has
// already produced, handed to the callback on the main thread as the real framework does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** A null callback ignores the result. */
    public void setResultCallback(ResultCallback<? super R> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        }
    }
}
