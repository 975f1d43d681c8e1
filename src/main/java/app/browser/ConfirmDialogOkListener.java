/*
 * OK-button handler for the clear-cache dialog: it creates a CacheCleaner and clears the cache
 * using the settings screen's context, reached through the click listener that created it.
 */
package app.browser;

import android.content.DialogInterface;

import app.pagecache.CacheCleaner;

public final class ConfirmDialogOkListener implements DialogInterface.OnClickListener {
    private final ConfirmDialogClickListener outer;

    public ConfirmDialogOkListener(ConfirmDialogClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CacheCleaner helper = createDialogHelper();
        helper.clearCache(this.outer.getOuter().getContext2());
    }

    private final CacheCleaner createDialogHelper() {
        // A new cleaner is made on every OK press; none is kept between clicks.
        return new CacheCleaner();
    }
}
