/*
 * An AuthDialogHost backed by a Fragment, whose auth dialog id can be set.
 */
package app.webview;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface AuthFragmentHost extends AuthDialogHost {
    @Override
    Activity getActivity();

    Fragment fragment();

    void setAuthType(int i);
}
