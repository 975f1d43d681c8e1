/*
 * Supplies what AuthHelper needs to decide whether to show the HTTP auth dialog, and to show it.
 */
package app.webview;

import android.app.Activity;

import app.auth.AuthState;

public interface AuthDialogHost {
    Activity getActivity();

    S3.V_2<Activity> getActivityOption();

    AuthState getAuthState();

    int getAuthType();

    boolean isAuthRequired();

    boolean isFinished();
}
