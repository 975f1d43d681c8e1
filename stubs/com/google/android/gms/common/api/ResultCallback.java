// Stand-in for Google Play services' ResultCallback (not served): receives the result of a pending call.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
