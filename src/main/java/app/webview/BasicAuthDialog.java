/*
 * Alert dialog that asks for a user name and password for basic authentication. It sends every
 * button press, cancel and dismiss to the BasicAuthStation that built it. It records when it last
 * stopped and keeps that time across state saves, so the next start can decide whether to wipe the
 * fields.
 */
package app.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.R;

class BasicAuthDialog extends AlertDialog {
   private long dismissTime;

   BasicAuthDialog(Context context, BasicAuthStation station) {
      super(context, true, station);
      this.dismissTime = System.currentTimeMillis();
      this.setOnDismissListener(station);
      this.setIcon(0);
      this.setTitle(R.string.basic_auth_title);
      View content = LayoutInflater.from(context).inflate(R.layout.basic_auth_dialog, null);
      this.setView(content);
      // The station's onClick acts only on -1, the button labelled ok here; -2, the cancel button,
      // only closes the dialog.
      this.setButton(-2, context.getString(R.string.cancel), station);
      this.setButton(-1, context.getString(R.string.ok), station);
   }

   private void clearTextView(int viewId) {
      View view = this.findViewById(viewId);
      if (view != null) {
         ((TextView)view).setText(null);
      }
   }

   @Override
   public void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      // Falls back to the current value when the bundle holds no saved time.
      this.dismissTime = savedInstanceState.getLong("MyDialog.time", this.dismissTime);
   }

   @Override
   public Bundle onSaveInstanceState() {
      Bundle state = super.onSaveInstanceState();
      state.putLong("MyDialog.time", this.dismissTime);
      return state;
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Entered credentials are cleared once the dialog has been away for three minutes.
      if (System.currentTimeMillis() - this.dismissTime < 180000L) {
         return;
      }

      this.clearTextView(R.id.username);
      this.clearTextView(R.id.password);
   }

   @Override
   protected void onStop() {
      // The time is stamped before super.onStop so the next onStart measures from this stop. For
      // example, a restart 200000 ms later is past 180000, so both fields are cleared.
      this.dismissTime = System.currentTimeMillis();
      super.onStop();
   }
}
