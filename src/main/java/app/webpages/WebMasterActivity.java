/*
 * Lets ActivityHelper reach the superclass onCreate and onSaveInstanceState so it can wrap them
 * with registry restore and save.
 */
package app.webpages;

import android.os.Bundle;

public interface WebMasterActivity extends WebMaster.WebMasterHolder {
  void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onCreate(Bundle bundle);

  void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onSaveInstanceState(Bundle bundle);
}
