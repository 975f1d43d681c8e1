/*
 * Launcher base that turns classRef into the Activity class kept by ActivityTarget. The cast to
 * Class is unchecked.
 */
package app.browser;

import S3.b0_2;

import android.app.Activity;

import cast.CastRule;

import i4.g_2;

/**
 * 型情報から取り出した遷移先 Activity class を持つ Launcher。
 */
public class ActivityLauncherBase<A extends Activity>
  extends ActivityTarget {
  public ActivityLauncherBase(g_2<A> classRef, CastRule<A> result) {
    super((Class<? extends Activity>)b0_2.MODULE$.E(classRef).i3());

  }

}
