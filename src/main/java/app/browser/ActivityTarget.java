/*
 * Holds one Activity class and passes it with a Context to DownloadActivityIntents.launcherFor.
 * getLauncher returns that launcher for callers that build an Intent from it, and launch starts it
 * at once.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;

import app.intent.ActivityLauncher;
import app.intent.DownloadActivityIntents;

/**
 * Android Activity class を Launcher に接続するための軽量抽象。
 */
public class ActivityTarget {
  public ActivityTarget(Class<? extends Activity> activityClass) {
    super();
    this.activityClass = activityClass;
  }
  public Class<? extends Activity> getActivityClass() {
    return this.activityClass;
  }
  public ActivityLauncher getLauncher(Context c) {
    return DownloadActivityIntents.MODULE$.launcherFor(this.getActivityClass(), c);
  }
  /**
   * Builds a fresh launcher on each call instead of reusing the result of getLauncher.
   */
  public void launch(Context c) {
    DownloadActivityIntents.MODULE$.launcherFor(this.getActivityClass(), c).start(c);
  }

  private final Class<? extends Activity> activityClass;
}
