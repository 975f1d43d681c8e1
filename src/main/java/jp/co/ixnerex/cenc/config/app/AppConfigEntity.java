/*
 * Maps integer activity ids to the objects an element lookup hands out: two activity classes and,
 * for the notification route, a factory from NotificationRouteActivity. Any other key yields null.
 * @Keep stops code shrinking from removing the class.
 */
package jp.co.ixnerex.cenc.config.app;

import ids.ActivityIds;

import androidx.annotation.Keep;

import jp.co.ixnerex.toaster.castplayer.CastDetailActivity;
import jp.co.ixnerex.toaster.castplayer.CastPlayerActivity;
import jp.co.ixnerex.toaster.download.activity.NotificationRouteActivity;

import elements.Elements;

@Keep
public class AppConfigEntity {
  /**
   * Returns a new lookup on each call; MyConfigEntity merges it with another source.
   */
  public static Elements.ElementLookup getElements() {
    return new ActivityElements();
  }

  private static class ActivityElements implements Elements.ElementLookup {
    @Override
    public Object get(int key) {
      if (key == ActivityIds.castPlayer) {
        return CastPlayerActivity.class;
      } else if (key == ActivityIds.castDetail) {
        return CastDetailActivity.class;
      } else if (key == ActivityIds.notificationRoute) {
        // Unlike the other keys, this returns a factory object, not an activity class.
        return NotificationRouteActivity.getNotificationActionFactory();
      }
      return null;
    }
  }
}
