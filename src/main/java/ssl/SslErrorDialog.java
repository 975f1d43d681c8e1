/*
 * Builds an alert that shows the failing page's URL and settles the SslErrorHandler by the user's
 * choice. The same object listens for both buttons and for cancel, so pressing a button or
 * cancelling ends in one call to proceed or cancel.
 */
package ssl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import app.R;

/**
 * Asks whether to go on loading a page whose certificate failed: Continue lets the load proceed,
 * Cancel (or leaving the dialog) stops it.
 */
public class SslErrorDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private final SslErrorHandler handler;
    private final SslError error;

    public SslErrorDialog(SslErrorHandler handler, SslError error) {
        this.handler = handler;
        this.error = error;
    }

    public AlertDialog create(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.ssl_error_title)
                .setMessage(context.getString(R.string.ssl_error_message, this.error.getUrl()))
                .setPositiveButton(R.string.ssl_error_proceed, this)
                .setNegativeButton(R.string.cancel, this)
                .setOnCancelListener(this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button proceeds; the negative button, or any other which value,
        // cancels.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.handler.proceed();
        } else {
            this.handler.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The back key cancels the dialog, and this stops the load instead of leaving the handler
        // waiting.
        this.handler.cancel();
    }
}
