package jp.co.ixnerex.toaster.content.copy.service;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

import logging.NotificationBus;
import res.StringRes;
import app.download2.SdCardMounts;
import job.CopyJob;
import jp.co.ixnerex.toolbox.os.MountUtils;

/**
 * Turns copy failures into user-facing messages: the resource text, a blank line, then the path.
 * Every resolver returns null when it finds no specific reason.
 */
class StorageErrorFormatter implements TransferWorker.ErrorHandlerFactory {
    private final Context context;

    private final NotificationBus logger = NotificationBus.of(this);

    StorageErrorFormatter(Context context) {
        this.context = context;
    }

    @Override
    public TransferWorker.ErrorHandler createErrorHandler(CopyJob targetStorage) {
        return new StorageFailureResolver(targetStorage);
    }

    Context getContext() {
        return this.context;
    }

    private String format(File file, int messageId) {
        return format(file.getPath(), messageId);
    }

    private String format(String path, int messageId) {
        return resourceText(messageId) + "\n\n" + path;
    }

    private String resourceText(int messageId) {
        return this.context.getString(messageId);
    }

    private class StorageFailureResolver extends CopyJob implements TransferWorker.ErrorHandler {
        StorageFailureResolver(CopyJob tail) {
            super(tail);
        }

        /**
         * Checks in order: the target file is missing, then the folder of getFile() is missing,
         * then free space for the target's size.
         */
        private String resolveMissingMessage() {
            if (!getTargetFile().exists()) {
                return format(getTargetFile(), StringRes.fileNotFound);
            } else {
                File parentFile = getFile().getParentFile();
                if (parentFile == null || !parentFile.isDirectory()) {
                    return format(parentFile, StringRes.folderNotFound);
                }
            }

            return resolveFreeSpaceMessage(getTargetFile().length());
        }

        private String resolveFreeSpaceMessage(long fileSize) {
            String internalStoragePath = getFile().getPath();

            // External mount matching the destination path, or null. When it is null, the mount
            // entry is looked up for the destination path itself.
            String externalStoragePath = (String) new MountUtils.LongestPrefixMatcher<>(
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
                    // Reaching the root without meeting the entry's device path is reported as not
                    // mounted.
                    if (dir.getPath().equals("/")) {
                        return format(externalStoragePath, StringRes.storageNotMounted);
                    }

                    if (targetEntry.getDevice().equals(dir.getPath())) {
                        break;
                    }
                }
            }

            if (targetEntry == null) {
                return null;
            }

            String mountPath = targetEntry.getDevice();
            // Only an entry that is both not read-write and read-only gets the read-only message.
            // Any other entry falls through to the space check.
            if (!targetEntry.isReadWrite()) {
                if (targetEntry.isReadOnly()) {
                    return format(mountPath, StringRes.storageReadOnly);
                }
            }

            // A size of zero or less skips the space check.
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
        public String resolveFailure(Exception e) {
            return resolveMissingMessage();
        }

        @Override
        public String resolveExisting() {
            if (getFile().exists()) {
                return format(getFile(), StringRes.fileAlreadyExists);
            } else {
                return resolveMissingMessage();
            }
        }

        @Override
        public String resolveFreeSpace(long fileSize) {
            return resolveFreeSpaceMessage(fileSize);
        }
    }
}
