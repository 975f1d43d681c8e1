/*
 * Host contract that ActivityHelper relies on, beyond OfflineLibraryFragment's navigation
 * listener: request codes for the settings and storage-selection screens, and access to the host's
 * superclass onActivityResult.
 */
package app.ui2;

import android.content.Intent;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragment;

public interface OfflineServiceHelperListener
        extends OfflineLibraryFragment.NavigationListener {
    int REQUEST_CODE_SETTINGS();
    int REQUEST_CODE_STORAGE_SELECT();
    void jp$co$ixnerex$cenclib$OfflineServiceHelperListener$$super$onActivityResult(int requestCode, int resultCode, Intent data);
}
