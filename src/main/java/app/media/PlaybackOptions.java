package app.media;

import common.StreamUtils;

import android.os.Bundle;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import bundle.BundleCreator;
import bundle.Bundleable;
import common.BundleUtils;

/** Extras and three flags that can be stored in a {@link Bundle}. */
public final class PlaybackOptions implements Bundleable {

  /**
   * Keys 0 to 3 must stay distinct and unchanged: fromBundle reads the same keys toBundle writes,
   * so renumbering one stops existing bundles from being read back.
   */
  private static final String BUNDLE_KEY = StreamUtils.key(0);
  private static final String FLAG_FIRST_KEY = StreamUtils.key(1);
  private static final String FLAG_SECOND_KEY = StreamUtils.key(2);
  private static final String FLAG_THIRD_KEY = StreamUtils.key(3);

  /** A builder for {@link PlaybackOptions} instances. */
  public static final class Builder {
    private Bundle extras;

    private boolean flagOne;
    private boolean flagTwo;
    private boolean flagThree;

    public Builder() {
      // Default extras. fromBundle also falls back to Bundle.EMPTY when the key is absent.
      extras = Bundle.EMPTY;
    }

    /** Returns a {@link PlaybackOptions} instance with the current builder values. */
    public PlaybackOptions build() {
      return new PlaybackOptions(extras, flagOne, flagTwo, flagThree);
    }

    /** Sets the extras. The default value is {@link Bundle#EMPTY}. */
    @CanIgnoreReturnValue
    public Builder setExtras(Bundle extras) {
      this.extras = BundleUtils.copyOf(extras);
      return this;
    }

    /** Sets the first flag. The default value is {@code false}. */
    @CanIgnoreReturnValue
    public Builder setFlagOne(boolean flagOne) {
      this.flagOne = flagOne;
      return this;
    }

    /** Sets the second flag. The default value is {@code false}. */
    @CanIgnoreReturnValue
    public Builder setFlagTwo(boolean flagTwo) {
      this.flagTwo = flagTwo;
      return this;
    }

    /** Sets the third flag. The default value is {@code false}. */
    @CanIgnoreReturnValue
    public Builder setFlagThree(boolean flagThree) {
      this.flagThree = flagThree;
      return this;
    }
  }

  @Deprecated
  public static final Creator<PlaybackOptions> CREATOR = new BundleCreator();

  /**
   * Extra data.
   */
  public final Bundle extras;
  public final boolean flagOne;
  public final boolean flagTwo;
  public final boolean flagThree;

  private PlaybackOptions(Bundle extras, boolean flagOne, boolean flagTwo, boolean flagThree) {
    // The Bundle copy constructor is shallow: this instance gets its own map, but nested values
    // stay shared with the passed bundle.
    this.extras = new Bundle(extras);
    this.flagOne = flagOne;
    this.flagTwo = flagTwo;
    this.flagThree = flagThree;
  }

  /**
   * Absent keys read as the builder defaults (empty extras, false flags), so an empty Bundle
   * yields the same as new Builder().build().
   */
  public static PlaybackOptions fromBundle(Bundle bundle) {
    Bundle extras = bundle.getBundle(BUNDLE_KEY);
    boolean flagOne = bundle.getBoolean(FLAG_FIRST_KEY, false);
    boolean flagTwo = bundle.getBoolean(FLAG_SECOND_KEY, false);
    boolean flagThree = bundle.getBoolean(FLAG_THIRD_KEY, false);

    return new PlaybackOptions(
        extras == null ? Bundle.EMPTY : extras,
        flagOne,
        flagTwo,
        flagThree);
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // extras is never null here, so every bundle written carries all four keys.
    bundle.putBundle(BUNDLE_KEY, extras);
    bundle.putBoolean(FLAG_FIRST_KEY, this.flagOne);
    bundle.putBoolean(FLAG_SECOND_KEY, this.flagTwo);
    bundle.putBoolean(FLAG_THIRD_KEY, this.flagThree);
    return bundle;
  }
}
