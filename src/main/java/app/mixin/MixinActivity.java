package app.mixin;

import traits.ActivityTraits;

public interface MixinActivity extends ActivityTraits.ActivityTrait {

  /**
   * Lets mixins run the superclass onResume from outside the activity.
   */
  void superOnResume();
}
