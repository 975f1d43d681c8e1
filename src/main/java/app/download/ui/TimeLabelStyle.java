/*
 * Turns a license status into display text in one of three styles. Missing or terminal states map
 * to fixed strings. Any other state formats one point or both, each as a date when it has an
 * instant and as a duration otherwise; LARGE puts the two on separate lines and keeps more of each
 * date.
 */
package app.download.ui;

import license.LicenseInfo;
import license.TimeSpan;

import android.content.Context;

import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.Optional;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public enum TimeLabelStyle {
  COMPACT, WIDE, LARGE;

  private String pattern() {
    return switch (this) {
      case LARGE -> "%s\n%s";
      case COMPACT, WIDE -> "%s (%s)";
    };
  }

  private String formatTimestampOrDuration(final Context context, final TimeSpan.Point source) {
    final Instant timestamp = source.getInstant();
    if (timestamp != null) {
      return formatInstant(timestamp);
    }
    final Duration duration = source.getDuration();
    if (duration == null) {
      // A point with neither an instant nor a duration cannot be shown, so it fails here instead
      // of producing empty text.
      throw new IllegalStateException();
    }
    return OfflineUtils.formatDuration(context, duration.getSeconds());
  }

  private String formatInstant(final Instant instant) {
    final var timestamp = OfflineUtils.formatDate(Date.from(instant));
    return switch (this) {
      // LARGE keeps the first 19 characters and the other styles keep 16; a formatted date shorter
      // than that throws StringIndexOutOfBoundsException.
      case LARGE -> timestamp.substring(0, 19);
      default -> timestamp.substring(0, 16);
    };
  }

  public String describeStatus(final Context context, final LicenseInfo.Status status) {
    if (status == null) {
      return context.getString(StringIds.statusUnknown);
    } else if (status.isFinished()) {
      return context.getString(StringIds.statusFinished);
    } else if (status.isFailed()) {
      return context.getString(StringIds.statusFailed);
    } else if (status.isCancelled()) {
      return context.getString(StringIds.statusCancelled);
    } else {
      final var first = status.first;
      final var second = status.second;
      final var current = status.getCurrent();
      // One value is enough when either point is unset, when the first point is the current one
      // (compared by identity) or when the second carries an instant; otherwise COMPACT still
      // shows only the current point, while WIDE and LARGE show both.
      if (first.isUnset() || second.isUnset() || first == current || second.getInstant() != null) {
        return formatTimestampOrDuration(context, current);
      } else {
        if (this == COMPACT) {
          return formatTimestampOrDuration(context, current);
        } else {
          return String.format(pattern(), formatTimestampOrDuration(context, first), formatTimestampOrDuration(context, second));
        }
      }
    }
  }

  public String describeSession(final Context context, final LicenseInfo session) {
    return describeStatus(context, Optional.ofNullable(session).map(LicenseInfo::getStatus).orElse(null));
  }
}
