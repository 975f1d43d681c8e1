/*
 * Deferred dialog source used as the getOrElse fallback in DialogHubDelegate.createDialog. It
 * keeps the owner and the id, and asks the owner's hub to create that dialog only when it is
 * applied.
 */
package app.pager;

import android.app.Dialog;

import app.dialog.DialogHubHolder;

import java.io.Serializable;

import scala.runtime.AbstractFunction0;

public final class DialogProvider
extends AbstractFunction0<Dialog>
implements Serializable {
    private final DialogHubOwner host;
    private final int id;

    public DialogProvider(DialogHubOwner $outer, int id) {
        this.host = $outer;
        this.id = id;
    }

    @Override
    public final Dialog apply() {
        return ((DialogHubHolder) this.host).getDialogHub().onCreateDialog(this.id);
    }
}
