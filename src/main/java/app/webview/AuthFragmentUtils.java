/*
 * Static helpers for an AuthFragmentHost. They set its dialog id to the basic-auth id and reach
 * the activity through its fragment. They also decide whether the auth dialog may show: the
 * fragment must be resumed, and the TabSwitcher found on the main thread must pass
 * IsCurrentTabFunction.
 */
package app.webview;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.deeplink.DialogId;
import app.deeplink.TabSwitcher;
import cast.MainLooperHelper;
import cast.TypeCast;

public abstract class AuthFragmentUtils {
    public static void setAuthType(AuthFragmentHost $this) {
        $this.setAuthType(DialogId.BASIC_AUTH.toInt());
    }

    public static Activity getHostActivity(AuthFragmentHost $this) {
        return $this.fragment().getActivity();
    }

    public static boolean isActivityMissing(AuthFragmentHost $this) {
        return $this.fragment().getActivity() == null;
    }

    public static boolean shouldShowAuthDialog(AuthFragmentHost $this) {
        Fragment fragment = $this.fragment();
        // A fragment that is not resumed never asks for the dialog, and the tab lookup is skipped.
        if (!fragment.isResumed()) {
            return false;
        }
        TypeCast instance = TypeCast.INSTANCE;
        return instance.forContext($this.getActivity())
                .lookup(i4.e_2.MODULE$.r(TabSwitcher.class), MainLooperHelper.INSTANCE.mainThread())
                .exists(new IsCurrentTabFunction($this));
    }
}
