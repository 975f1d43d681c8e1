/*
 * Dialog station for basic authentication that builds a BasicAuthDialog and serves as its click,
 * cancel and dismiss listener. Pressing ok reads the username and password fields and passes them
 * to the current ConfirmCallback. Dismissing the dialog drops that callback and calls its
 * onRelease.
 */
package app.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.R;
import dialog.DialogStation;

public class BasicAuthStation implements DialogStation, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
   private ConfirmCallback listener;

   /**
    * Returns null when the interface is not a Dialog or has no view with that id, so onOk can
    * receive null credentials.
    */
   private static String textOf(DialogInterface dialogInterface, int viewId) {
      if (dialogInterface instanceof Dialog) {
         View view = ((Dialog)dialogInterface).findViewById(viewId);
         if (view != null) {
            return ((TextView)view).getText().toString();
         }
      }

      return null;
   }

   @Override
   public Dialog onCreateDialog(Context context) {
      return new BasicAuthDialog(context, this);
   }

   public void clearListener() {
      this.setListener(null);
   }

   /**
    * Setting the callback already held does nothing. Replacing or clearing a non-null callback
    * calls onRelease on the old one, and only after the field already points to the new value.
    */
   public void setListener(ConfirmCallback listener) {
      ConfirmCallback previous = this.listener;
      if (previous != listener) {
         this.listener = listener;
         if (previous != null) {
            previous.onRelease();
         }
      }
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      if (which == -1) {
         ConfirmCallback current = this.listener;
         if (current != null) {
            current.onOk(textOf(dialogInterface, R.id.username), textOf(dialogInterface, R.id.password));
         }
      }
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      this.clearListener();
   }
}
