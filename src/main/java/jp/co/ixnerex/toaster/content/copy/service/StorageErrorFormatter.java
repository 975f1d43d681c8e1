/*
 * Builds error texts for a copy job. createListener wraps a FileCopyParameter in a
 * StorageFailureResolver, which answers CopyTask's error, cached-result and progress queries. Each
 * text is a string resource, a blank line and the path involved. The checks go from the files to
 * the storage: source missing, destination folder missing, then the mount holding the destination,
 * whether it is mounted, read-only or short of space. A null result means no message applies.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

import logging.NotificationBus;
import res.StringRes;
import app.download2.SdCardMounts;
import app.copy.FileCopyParameter;
import jp.co.ixnerex.toolbox.os.MountUtils;

class StorageErrorFormatter implements CopyTask.ListenerFactory {
    private final Context context;

    private final NotificationBus logger = NotificationBus.of(this);

    StorageErrorFormatter(Context context) {
        this.context = context;
    }

    @Override
    public CopyTask.ProgressListener createListener(FileCopyParameter targetStorage) {
        return new StorageFailureResolver(targetStorage);
    }

    Context getContext() {
        return this.context;
    }

    private String format(File file, int messageId) {
        return format(file.getPath(), messageId);
    }

    private String format(String path, int messageId) {
        // Example: resource text T and path /sdcard/a.txt give T, two newlines, then
        // /sdcard/a.txt.
        return resourceText(messageId) + "\n\n" + path;
    }

    private String resourceText(int messageId) {
        return this.context.getString(messageId);
    }

    private class StorageFailureResolver extends FileCopyParameter implements CopyTask.ProgressListener {
        StorageFailureResolver(FileCopyParameter tail) {
            super(tail);
        }

        /**
         * Checks in order: the target file is missing, then the folder of getDestination() is missing,
         * then free space for the target's size.
         */
        private String resolveMissingMessage() {
            // The source is tested first; the destination folder is only checked when the source
            // exists.
            if (!getSource().exists()) {
                return format(getSource(), StringRes.fileNotFound);
            } else {
                File parentFile = getDestination().getParentFile();
                // A destination with no parent is reported by its own path, and a parent that is
                // not a directory is reported by the parent's path.
                if (parentFile == null || !parentFile.isDirectory()) {
                    return format(parentFile != null ? parentFile : getDestination(), StringRes.folderNotFound);
                }
            }

            // With both files in place, the source length becomes the size the destination storage
            // must fit.
            return resolveFreeSpaceMessage(getSource().length());
        }

        private String resolveFreeSpaceMessage(long fileSize) {
            String internalStoragePath = getDestination().getPath();

            // Holds what findBest picks for the destination path among SdCardMounts.listMounts, or
            // null. When present, it replaces the destination path for the mount-table lookup.
            String externalStoragePath = (String) new MountUtils.LongestPrefixMatcher<String>(
                    internalStoragePath).findBest(
                            SdCardMounts.listMounts(StorageErrorFormatter.this.getContext()));

            MountUtils.MountEntry targetEntry = MountUtils.MountTable.readMounts().findEntryFor(
                    (externalStoragePath != null) ? externalStoragePath : internalStoragePath);
            if (externalStoragePath != null) {
                if (targetEntry == null) {
                    return format(externalStoragePath, StringRes.storageNotMounted);
                }

                // walk up the path until the entry's mount path is reached
                for (File dir = new File(externalStoragePath); ; dir = new File(dir.getParent())) {
                    if (dir.getPath().equals("/")) {
                        return format(externalStoragePath, StringRes.storageNotMounted);
                    }

                    if (targetEntry.getDevice().equals(dir.getPath())) {
                        break;
                    }
                }
            }

            // Internal storage with no mount-table entry yields no message.
            if (targetEntry == null) {
                return null;
            }

            String mountPath = targetEntry.getDevice();
            // Read-only is reported only when the entry is not read-write and also reports
            // read-only; an entry that is neither goes on to the space check.
            if (!targetEntry.isReadWrite()) {
                if (targetEntry.isReadOnly()) {
                    return format(mountPath, StringRes.storageReadOnly);
                }
            }

            // Zero or negative sizes skip the StatFs query.
            if (fileSize <= 0) {
                return null;
            } else {
                StatFs stat = new StatFs(mountPath);

                // keep a 1 MiB margin and four spare blocks
                if (fileSize + (1024 * 1024)
                        < (long) (stat.getAvailableBlocks() - 4) * stat.getBlockSize()) {
                    return null;
                }

                return format(mountPath, StringRes.storageFull);
            }
        }

        @Override
        public String describeError(Exception e) {
            return resolveMissingMessage();
        }

        @Override
        public String getCachedResult() {
            // An existing destination is reported before any other check.
            if (getDestination().exists()) {
                return format(getDestination(), StringRes.fileAlreadyExists);
            } else {
                return resolveMissingMessage();
            }
        }

        @Override
        public String formatProgress(long fileSize) {
            // Progress runs only the storage checks with the caller's size; the source and folder
            // checks are skipped.
            return resolveFreeSpaceMessage(fileSize);
        }
    }
}
