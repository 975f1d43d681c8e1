/*
 * Foreground service that moves offline content between storage locations, built on
 * ProgressForegroundService. start packs the request into an intent, using the content id also as
 * the notification id, and starts the service in the foreground. The base class shows the
 * notification and calls performWork on a worker thread, which runs a MoveContentRunnable on that
 * thread and, once it returns, lets the base class mark the notification completed. The other
 * overrides supply the channel, texts, colour and icons.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import cast.CastResources;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import jp.co.ixnerex.cencplayerlib.offline.DimenIds;
import jp.co.ixnerex.cencplayerlib.offline.DrawableIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class MoveContentService extends ProgressForegroundService {

    /**
     * contentId must not be zero, because the base class rejects a zero notification id with
     * IllegalArgumentException; oldWsdcFileName may be null, in which case no metadata file is
     * moved.
     */
    public static void start(final Context context, final int contentId, final String title,
                             final String imageFile, final int location, final String path,
                             final long size, final String oldWsdcFileName) {
        Intent intent = new Intent(context, MoveContentService.class);
        intent.putExtra("extra_notification_id", contentId);
        intent.putExtra("extra_content_title", title);
        intent.putExtra("extra_large_icon_path", imageFile);
        intent.putExtra("extra_content_id", contentId);
        intent.putExtra("extra_current_location", location);
        intent.putExtra("extra_path", path);
        intent.putExtra("extra_total_size", size);
        intent.putExtra("extra_compat_old_wsdc_file_name", oldWsdcFileName);
        context.startForegroundService(intent);
    }

    @Override
    protected String getChannelId() {
        return getString(StringIds.moveChannelId);
    }

    @Override
    protected String getChannelName() {
        return getString(StringIds.moveChannelName);
    }

    @Override
    protected int getNotificationColor() {
        return ContextCompat.getColor(getApplicationContext(), CastResources.getColorResId());
    }

    @Override
    protected String getCompletedText() {
        return getString(StringIds.completedText);
    }

    @Override
    protected String getProgressText() {
        return getString(StringIds.progressText);
    }

    @Override
    protected String getOngoingText() {
        return getString(StringIds.ongoingText);
    }

    @Override
    protected int getPlaceholderIconResId() {
        return StringIds.defaultThumbnailText;
    }

    @Override
    protected int getLargeIconSize() {
        return getResources().getDimensionPixelSize(DimenIds.padding_2131166086);
    }

    @Override
    protected int getSmallIconResId() {
        return DrawableIds.drawable_2131231026;
    }

    /**
     * Always true, so the completed notification is cancelled as soon as the move finishes.
     */
    @Override
    protected boolean shouldRemoveOnFinish(int notificationId) {
        return true;
    }

    @Override
    protected void performWork(Intent intent) {
        // Missing extras fall back to 0, or to null for strings; a location of 0 means the content
        // is moved to location 1.
        final int contentId = intent.getIntExtra("extra_content_id", 0);
        final int location = intent.getIntExtra("extra_current_location", 0);
        final String path = intent.getStringExtra("extra_path");
        final long size = intent.getLongExtra("extra_total_size", 0);
        final String oldWsdcFileName = intent.getStringExtra("extra_compat_old_wsdc_file_name");
        (new MoveContentRunnable(this, contentId, location, path, size, oldWsdcFileName)).run();
    }

}
