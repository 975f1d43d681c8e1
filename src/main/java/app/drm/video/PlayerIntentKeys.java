/*
 * Names the player's launch extras and reads them with typed defaults. Each enum constant stores
 * its extra name with the prefix prepended once, when that enum is initialized. IntentExtras reads
 * and writes these extras on a wrapped Intent, and PlayerParams copies all of them into final
 * fields when constructed, which BaseDrmPlayerActivity does in onCreate.
 */
package app.drm.video;

import android.content.Intent;
import android.os.Parcelable;

public class PlayerIntentKeys {

  static String getPrefix() { return prefix; }
  private static String prefix = "";

  /**
   * Absent boolean extras fall back to the listed default: play, fullscreen, lock_orientation and
   * reacquire_rights default to true, the others to false.
   */
  public enum ExtraBoolKey {
    PLAY("play", true),
    FINISH_ON_COMPLETE("finish_on_complete", false),
    FULLSCREEN("fullscreen", true),
    SHOW_BUFFERING("show_buffering", false),
    LOCK_ORIENTATION("lock_orientation", true),
    REACQUIRE_RIGHTS("reacquire_rights", true);

    final String key;
    final boolean defaultValue;
    ExtraBoolKey(String key, boolean defaultValue) {
      this.key = getPrefix() + key;
      this.defaultValue = defaultValue;
    }
  }

  /**
   * Absent int extras fall back to the listed default, so an intent without angle_of_view reads
   * 180 and one without seek_position reads 0.
   */
  public enum ExtraIntKey {
    SEEK_POSITION("seek_position", 0),
    ANGLE_OF_ELEVATION("angle_of_elevation", 0),
    ANGLE_OF_VIEW("angle_of_view", 180);

    final String key;
    final int defaultValue;
    ExtraIntKey(String key, int defaultValue) {
      this.key = getPrefix() + key;
      this.defaultValue = defaultValue;
    }
  }

  /**
   * String extras have no default and read as null when absent.
   */
  public enum ExtraStringKey {
    METHOD("method"),
    MULTIPLEX("multiplex"),
    FULLSSP("ssp");

    final String key;
    ExtraStringKey(String key) {
      this.key = getPrefix() + key;
    }
  }

  public enum PostPlayIntentKey {
    POST_PLAY_INTENT("post_play_intent");

    final String key;
    PostPlayIntentKey(String key) {
      this.key = getPrefix() + key;
    }
  }

  public static class IntentExtras {

    /**
     * Writes go straight into this intent, and each put returns the same wrapper so that calls can
     * be chained.
     */
    private final Intent intent;

    public IntentExtras(Intent intent) {
      this.intent = intent;
    }

    public IntentExtras putBooleanExtra(ExtraBoolKey key, boolean value) {
      intent.putExtra(key.key, value);
      return this;
    }

    public IntentExtras putIntExtra(ExtraIntKey key, int value) {
      intent.putExtra(key.key, value);
      return this;
    }

    public IntentExtras putStringExtra(ExtraStringKey key, String value) {
      intent.putExtra(key.key, value);
      return this;
    }

    public IntentExtras putParcelableExtra(PostPlayIntentKey key, Parcelable value) {
      intent.putExtra(key.key, value);
      return this;
    }

    public int getIntExtra(ExtraIntKey key) {
      return intent.getIntExtra(key.key, key.defaultValue);
    }

    public String getStringExtra(ExtraStringKey key) {
      return intent.getStringExtra(key.key);
    }

    public boolean getBooleanExtra(ExtraBoolKey key) {
      return intent.getBooleanExtra(key.key, key.defaultValue);
    }

    /**
     * The result is cast to whatever T the caller assigns it to, so a stored Parcelable of another
     * type throws ClassCastException at that assignment; an absent extra gives null.
     */
    public <T extends Parcelable> T getParcelableExtra(PostPlayIntentKey key) {
      return intent.getParcelableExtra(key.key);
    }
  }

  public static class PlayerParams {

    public final int seekPosition;
    public final boolean autoPlay;
    public final boolean finishOnComplete;
    public final boolean fullscreen;
    public final boolean showBuffering;
    public final boolean lockOrientation;
    public final boolean reacquireRights;
    public final Intent postPlayIntent;

    public final String method;
    public final String multiplex;

    public final int angleOfElevation;
    public final int angleOfView;

    public final String serverSpec;

    /**
     * Every value is read once here, so later changes to the intent are not reflected.
     */
    public PlayerParams(Intent intent) {
      IntentExtras extras = new IntentExtras(intent);

      seekPosition = extras.getIntExtra(ExtraIntKey.SEEK_POSITION);
      autoPlay = extras.getBooleanExtra(ExtraBoolKey.PLAY);
      finishOnComplete = extras.getBooleanExtra(ExtraBoolKey.FINISH_ON_COMPLETE);
      fullscreen = extras.getBooleanExtra(ExtraBoolKey.FULLSCREEN);
      showBuffering = extras.getBooleanExtra(ExtraBoolKey.SHOW_BUFFERING);
      lockOrientation = extras.getBooleanExtra(ExtraBoolKey.LOCK_ORIENTATION);
      reacquireRights = extras.getBooleanExtra(ExtraBoolKey.REACQUIRE_RIGHTS);

      // Null when the extra is missing, which makes onCompletion skip the post-play launch.
      postPlayIntent = extras.getParcelableExtra(PostPlayIntentKey.POST_PLAY_INTENT);

      method = extras.getStringExtra(ExtraStringKey.METHOD);
      multiplex  = extras.getStringExtra(ExtraStringKey.MULTIPLEX);

      angleOfElevation = extras.getIntExtra(ExtraIntKey.ANGLE_OF_ELEVATION);
      angleOfView = extras.getIntExtra(ExtraIntKey.ANGLE_OF_VIEW);

      serverSpec = extras.getStringExtra(ExtraStringKey.FULLSSP);
    }
  }

}
