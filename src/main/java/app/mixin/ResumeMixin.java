package app.mixin;

import android.content.Context;

import storage.StorageListRefresher;

public abstract class ResumeMixin {

  public static void attach(MixinActivity activity) {
  }

  /**
   * Calls superOnResume first, then refreshes storage; implementers must also be a Context, or the
   * cast fails.
   */
  public static void resumeMixin(MixinActivity activity) {
    activity.superOnResume();
    StorageListRefresher.refresh((Context) activity);
  }
}
