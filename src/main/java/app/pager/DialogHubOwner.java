/*
 * Exposes the inherited onCreateDialog and onPrepareDialog so that DialogHubDelegate can run them
 * before the hub.
 */
package app.pager;

import android.app.Dialog;

public interface DialogHubOwner {
    Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(int id);

    void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(int id, Dialog dialog);
}
