/*
 * Routes an owner's dialog callbacks to its dialog hub after the inherited handlers have run. The
 * owner must also be a DialogHubHolder, because both hub paths cast it to that type.
 */
package app.pager;

import android.app.Dialog;

import app.dialog.DialogHubHolder;

import scala.Option$;

public abstract class DialogHubDelegate {
    public static void attach(DialogHubOwner $this) {
    }

    public static Dialog createDialog(DialogHubOwner $this, int id) {
        // Option.apply turns a null from the inherited handler into None, and only in that case
        // does DialogProvider ask the hub for the dialog.
        return Option$.MODULE$.apply($this.jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(id)).getOrElse(new DialogProvider($this, id));
    }

    public static void prepareDialog(DialogHubOwner $this, int id, Dialog dialog) {
        $this.jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(id, dialog);
        ((DialogHubHolder) $this).getDialogHub().onPrepareDialog(id, dialog);
    }
}
