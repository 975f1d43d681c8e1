package license;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.time.Duration;
import java.time.Instant;
import java.util.Date;

import app.download.DatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * Reads the licence of one content from the license table and works out where it stands now.
 * remaining_time counts in seconds from update_date, purchase_time in seconds from played_date
 * (from the first play); Long.MAX_VALUE in a column means no limit.
 */
public class LicenseFetcher {

    private final Context context;

    public LicenseFetcher(Context context) {
        this.context = context;
    }

    /**
     * Null when no licence was ever recorded for the content.
     */
    public LicenseInfo fetch(String universalName, String revision) {
        final Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                "select licensed_date, remaining_time, purchase_time, played_date, update_date from license where universal_name=? and revision=?;",
                new String[]{universalName, revision});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return evaluate(cursor.getString(0), cursor.getLong(1), cursor.getLong(2),
                    cursor.getString(3), cursor.getString(4), Instant.now());
        } finally {
            cursor.close();
        }
    }

    static LicenseInfo evaluate(String licensedDate, long remaining, long purchase,
                                String playedDate, String updateDate, Instant now) {
        final TimeSpan.Point unset = TimeSpan.Point.UNSET;
        // A record without a licensed date stands for a licence that could not be taken.
        if (TextUtils.isEmpty(licensedDate)) {
            return new LicenseInfo(new LicenseInfo.Status(LicenseInfo.Status.Kind.FAILED, unset, unset, unset));
        }
        if (Long.MAX_VALUE == remaining && Long.MAX_VALUE == purchase) {
            return new LicenseInfo(null);
        }
        if (0 == remaining && 0 == purchase) {
            return new LicenseInfo(new LicenseInfo.Status(LicenseInfo.Status.Kind.CANCELLED, unset, unset, unset));
        }
        final Date updated = OfflineUtils.parseTimestamp(updateDate);
        if (null == updated) {
            return new LicenseInfo(new LicenseInfo.Status(LicenseInfo.Status.Kind.FINISHED, unset, unset, unset));
        }
        // The period counts from update_date floored to a whole second.
        final Instant base = Instant.ofEpochSecond(Math.floorDiv(updated.getTime(), 1000L));
        final TimeSpan.Point first = (Long.MAX_VALUE == remaining)
                ? unset
                : TimeSpan.Point.at(base.plusSeconds(remaining));
        final TimeSpan.Point second;
        if (Long.MAX_VALUE == purchase) {
            second = unset;
        } else if (TextUtils.isEmpty(playedDate)) {
            second = TimeSpan.Point.after(Duration.ofSeconds(purchase));
        } else {
            final Date played = OfflineUtils.parseTimestamp(playedDate);
            second = TimeSpan.Point.at(null == played ? Instant.EPOCH : played.toInstant().plusSeconds(purchase));
        }

        final Instant firstEnd = first.endFrom(now);
        final Instant secondEnd = second.endFrom(now);
        final TimeSpan.Point current = (null == firstEnd || (null != secondEnd && secondEnd.isBefore(firstEnd)))
                ? second
                : first;
        final Instant end = current.endFrom(now);
        final LicenseInfo.Status.Kind kind = end.isAfter(now)
                ? LicenseInfo.Status.Kind.ACTIVE
                : LicenseInfo.Status.Kind.FINISHED;
        return new LicenseInfo(new LicenseInfo.Status(kind, first, second, current));
    }
}
