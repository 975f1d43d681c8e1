package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.widget.TabHost;

import app.dialog.DialogHubHolder;

import dialog.DialogHub;

/**
 * Dialog hub that also listens for tab changes.
 */
public class TabDialogHub
        extends DialogHub
        implements TabHost.OnTabChangeListener {

    public TabDialogHub(final Context context) { super(context); }

    /**
     * Returns the dialog hub of the given activity if it is a TabDialogHub, otherwise null.
     */
    public static TabDialogHub from(final Object activity) {
        if (activity instanceof DialogHubHolder) {
            final DialogHub dialogHub = ((DialogHubHolder) activity).getDialogHub();
            if (dialogHub instanceof TabDialogHub) {
                return (TabDialogHub) dialogHub;
            }
        }
        return null;
    }

    @Override
    public void onTabChanged(final String tabId) {
        // Removes every dialog that the hub does not retain.
        final Activity activity = (Activity) getContext();
        for (final DialogId dialogId : DialogId.values()) {
            // Only DialogId codes 0 to 15 are checked; DialogRequest codes from 100 up are left
            // alone.
            final int requestCode = dialogId.toInt();
            if (!isRetained(requestCode)) {
                activity.removeDialog(requestCode);
            }
        }
    }
}
