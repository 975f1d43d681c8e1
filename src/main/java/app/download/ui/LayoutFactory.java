/*
 * Picks the row layout and a matching LayoutSpec for a DownloadItem from one boolean resource:
 * when it is true, the wide item layout and a TitledLabel are used, otherwise the compact layout
 * and a MarginLayout. Both specs are inner classes that read strings and integers through the
 * enclosing factory's Resources. Equality, hash code and string form depend only on that Resources
 * object, so two factories over the same Resources are interchangeable.
 */
package app.download.ui;

import app.cast.ObjectToString;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;

import jp.co.ixnerex.cencplayerlib.offline.BoolIds;
import jp.co.ixnerex.cencplayerlib.offline.IntegerIds;
import jp.co.ixnerex.cencplayerlib.offline.LayoutIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;

import records.RecordBase;

final class LayoutFactory extends RecordBase {
  private final Resources resources;

  private boolean sameResources(final Object other) {
    if (other instanceof final LayoutFactory that) {
      return Objects.equals(this.resources, that.resources);
    } else {
      return false;
    }
  }

  private Object[] fieldValues() {
    return new Object[] { resources };
  }

  Resources resourcesOf() {
    return resources;
  }

  LayoutFactory(final Resources resources) {
    this.resources = resources;
  }

  static LayoutFactory fromContext(final Context context) {
    return new LayoutFactory(context.getResources());
  }

  int getLayoutVariant() {
    return isWide() ? LayoutIds.wide_item : LayoutIds.compact_item;
  }

  @Override
  public final boolean equals(final Object other) {
    return sameResources(other);
  }

  boolean isWide() {
    return resources.getBoolean(BoolIds.anim_slide_down);
  }

  LayoutSpec createSpec(final DownloadItem source) {
    return isWide() ? new TitledLabel(source) : new MarginLayout(source);
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(resources);
  }

  @Override
  public final String toString() {
    return ObjectToString.toStringOf(fieldValues(), LayoutFactory.class, "c");
  }

  /**
   * Used for wide rows; a size_label of "Size" and size text "12 MB" give the title "Size 12 MB",
   * and the subtitle is the item's detail.
   */
  private class TitledLabel extends LayoutSpec {
    final DownloadItem source;

    TitledLabel(final DownloadItem source) {
      this.source = source;
    }

    @Override
    String getTitle() {
      return resourcesOf().getString(StringIds.size_label) + " " + source.getSizeText();
    }

    @Override
    String getSubtitle() {
      return source.getDetail();
    }
  }

  /**
   * Used for compact rows: the title is the bare size text, there is no subtitle, and the text
   * container is sized from line counts based on two integer resources.
   */
  private class MarginLayout extends LayoutSpec {
    final DownloadItem source;
    final int largeLines = resourcesOf().getInteger(IntegerIds.large_lines);
    final int smallLines = resourcesOf().getInteger(IntegerIds.small_lines);

    MarginLayout(final DownloadItem source) {
      this.source = source;
    }

    @Override
    String getTitle() {
      return source.getSizeText();
    }

    @Override
    void applyTo(final View view) {
      final var margin = view.findViewById(ViewIds.text_container);
      if (margin instanceof final LinearLayout large) {
        // The parameters are copied and set back rather than edited in place, so the change goes
        // through setLayoutParams and a new layout is requested; when copyParams returns null,
        // nothing is applied.
        Optional.ofNullable(copyParams(large)).ifPresent(copy -> applyParams(large, copy));
      }
    }

    private void applyParams(final LinearLayout layout, final ViewGroup.MarginLayoutParams params) {
      // Two lines or fewer fill the parent, more wrap their content; counts of 1 and 1 total 2 and
      // give MATCH_PARENT, while 2 and 1 total 3 and give WRAP_CONTENT.
      params.height = lineCount() <= 2 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
      layout.setLayoutParams(params);
    }

    @Override
    OptionalInt minHeight() {
      return OptionalInt.of(largeLineCount());
    }

    @Override
    OptionalInt maxHeight() {
      return OptionalInt.of(smallLineCount());
    }

    ViewGroup.MarginLayoutParams copyParams(final LinearLayout layout) {
      // LinearLayout.LayoutParams must be matched first because it is itself a MarginLayoutParams,
      // and its copy keeps values such as weight and gravity; any other type, or null, yields
      // null.
      return switch (layout.getLayoutParams()) {
        case final LinearLayout.LayoutParams source -> new LinearLayout.LayoutParams(source);
        case final ViewGroup.MarginLayoutParams source -> new ViewGroup.MarginLayoutParams(source);
        case null, default -> null;
      };
    }

    int smallLineCount() {
      return linesFor(smallLines, source.getTitle());
    }

    int largeLineCount() {
      return linesFor(largeLines, source.getSubtitle());
    }

    int lineCount() {
      // With both resources at 0, title "A" and an empty subtitle, the title adds largeLineCount,
      // which is linesFor(0, "") = 2, and the subtitle adds 0, for a total of 2.
      return
        (TextUtils.isEmpty(source.getTitle()) ? 0 : largeLineCount()) +
        (TextUtils.isEmpty(source.getSubtitle()) ? 0 : smallLineCount());
    }

    /**
     * A positive configured value is returned as is; zero or less falls back to 2 for null or
     * empty text and 1 otherwise, so linesFor(3, "x") is 3 and linesFor(0, null) is 2.
     */
    static int linesFor(final int configured, final CharSequence source) {
      if (configured > 0) {
        return configured;
      } else {
        return TextUtils.isEmpty(source) ? 2 : 1;
      }
    }
  }

  abstract static class LayoutSpec {
    abstract String getTitle();

    String getSubtitle() {
      return null;
    }

    void applyTo(final View view) { }

    OptionalInt minHeight() {
      return OptionalInt.empty();
    }

    OptionalInt maxHeight() {
      return OptionalInt.empty();
    }
  }
}
