/*
 * Static hooks for a WebMasterActivity: onCreate restores the WebMaster registry from the bundle
 * before running the superclass onCreate, and onSaveInstanceState runs the superclass first and
 * then writes the registry into that same bundle.
 */
package app.webpages;

import android.os.Bundle;

public abstract class ActivityHelper {

  public static void initialize(final WebMasterActivity $this) {

  }

  public static void onCreate(final WebMasterActivity $this, final Bundle bundle) {
    $this.getWebMaster().restoreRegistry(bundle);
    $this.jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onCreate(bundle);
  }

  public static void onSaveInstanceState(final WebMasterActivity $this, final Bundle bundle) {
    $this.jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onSaveInstanceState(bundle);
    $this.getWebMaster().saveRegistry(bundle);
  }

}
