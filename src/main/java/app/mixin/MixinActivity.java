/*
 * Adds superOnResume to the activity mixin; ResumeMixin.resumeMixin calls it before refreshing
 * storage.
 */
package app.mixin;

import broadcast.UnitedBroadcastReceiver;

public interface MixinActivity extends UnitedBroadcastReceiver.ActivityMixin {

  void superOnResume();
}
