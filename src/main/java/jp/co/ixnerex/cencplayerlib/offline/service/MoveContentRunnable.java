/*
 * Moves one offline content item from its current storage location to the other one (0 or 1),
 * reporting progress to the owning MoveContentService and the outcome through MessageBroadcaster.
 * The constructor works out every path up front: the content folder under the current location's
 * offline root, a staging folder and a final folder under the other root, and optional metadata
 * files in the two video directories. execute copies the metadata and the folder tree into staging
 * with copyFile and copyDirectory, renames the copies into place, deletes the originals and then
 * records the new location in the library table. Shared OfflineState maps hold the per-content
 * cancel flag, the progress percentage and the error log, and finishWithMessage clears the flag
 * and the progress entry on every exit path.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import app.download.DatabaseHelper;
import app.download.MessageBroadcaster;
import app.download.OfflineState;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.ixnerex.cencplayerlib.offline.core.MetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public class MoveContentRunnable extends Runner {

    private static final String TAG = "MoveContentRunnable";

    private Context context;
    private MoveContentService service;
    private boolean includeTagInErrors;
    private int contentId;
    /**
     * Current location of the content, 0 or 1; the other root is the one for the opposite value,
     * and execute flips this field before writing it to the database.
     */
    private int location;
    private String sourceDir;
    private String destinationDir;
    /**
     * Staging copy of the content folder under a fixed folder name in the other root, the same
     * root that destinationDir is in, so the last step can be a rename.
     */
    private String movingDir;
    /**
     * totalSize comes from the caller, and copiedSize grows across every copyFile call for this
     * move, so percentages cover the whole move rather than one file.
     */
    private long totalSize;
    private long copiedSize;
    /**
     * Name of the content metadata file in the video directory; when null, there is no metadata to
     * move and oldDir, newDir and compatFileName stay null.
     */
    private String contentFileName;
    private String oldDir;
    private String newDir;
    /**
     * Bare name of the JSON file that MetadataHelper finds for contentFileName in oldDir, or null
     * when none is found; it is kept without its directory so it can be joined to both oldDir and
     * newDir.
     */
    private String compatFileName;

    public MoveContentRunnable(final MoveContentService service, final int contentId,
                               final int location, final String path, final long contentSize,
                               final String contentFileName) {
        this.service = service;
        context = service.getApplicationContext();
        // When true, every entry added to OfflineState.errorLog starts with
        // "MoveContentRunnable#run\n".
        includeTagInErrors = OfflineUtils.isFeatureSupported(context);
        this.contentId = contentId;
        this.location = location;
        // Example: with location 0 and path "abc", the source is root0/abc, the destination is
        // root1/abc and the staging folder is root1/<staging name>/abc.
        sourceDir = OfflineContentHelper.getOfflineDirectory(context, this.location)
                + "/" + path;
        // Picks the other location: 0 maps to 1, and any other value maps to 0.
        String otherRoot = OfflineContentHelper.getOfflineDirectory(context,
                0 == this.location ? 1 : 0);
        this.movingDir = otherRoot + "/.MOVING_39E019DC_A8C7_4F3A_9270_86D234EC9769/" + path;
        destinationDir = otherRoot + "/" + path;
        this.totalSize = contentSize;
        this.copiedSize = 0;
        if (contentFileName != null) {
            this.contentFileName = contentFileName;
            this.oldDir = OfflineContentHelper.getVideoDirectory(context, this.location);
            this.newDir = OfflineContentHelper.getVideoDirectory(context,
                    0 == this.location ? 1 : 0);
            this.compatFileName = MetadataHelper.findJsonPath(oldDir,
                    this.contentFileName);
            if (this.compatFileName != null) {
                this.compatFileName = new File(this.compatFileName).getName();
            }
        }
        // Registers an explicit not-canceled flag for this content; the copy loops read it after
        // each chunk, and finishWithMessage removes it.
        OfflineState.cancelFlags.put(this.contentId, Boolean.FALSE);
    }

    /**
     * Common exit of execute: queues the result message for this content id and drops the shared
     * cancel flag and progress entry, so a later move of the same content starts clean, then
     * prunes the staging root.
     */
    private void finishWithMessage(String messageId) {
        MessageBroadcaster.getInstance().sendAndQueue(context, messageId,
                contentId, Integer.MIN_VALUE);
        OfflineState.cancelFlags.remove(contentId);
        OfflineState.progressByContent.remove(contentId);
        removeEmptyMovingDir();
    }

    /**
     * Deletes the parent of movingDir only if it exists and has no entries, so a non-empty staging
     * root is kept; any failure is printed and ignored.
     */
    private void removeEmptyMovingDir() {
        // 空のmovingディレクトリを削除
        try {
            File movingContent = new File(movingDir);
            File movingRoot = new File(movingContent.getParent());
            if (movingRoot.exists() && movingRoot.isDirectory()) {
                if (0 == movingRoot.listFiles().length) {
                    movingRoot.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one file in 1 MiB chunks, adding each chunk to copiedSize, and returns true when
     * done. It returns false when the cancel flag becomes true or on any exception, whose message
     * goes to errorLog; a partly written destination is left for the caller to delete along with
     * the staging folder.
     */
    private boolean copyFile(final File sourceFile, final String destinationPath) {
        File destinationFile = new File(destinationPath);
        // An existing destination with the same MD5 as the source counts as already copied and is
        // not rewritten.
        if (destinationFile.exists()) {
            // 同名ファイルが存在する場合はインテグリティをチェック
            String hashSource = OfflineUtils.computeFileMd5(sourceFile.getAbsolutePath());
            String hashDestination = OfflineUtils.computeFileMd5(destinationPath);
            if (hashSource.equals(hashDestination)) {
                return true;
            }
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            final int bufSize = 1024 * 1024;
            byte[] buf = new byte[bufSize];
            fis = new FileInputStream(sourceFile);
            // Opening with append set to false truncates the file, so any old content in it is
            // fully overwritten.
            fos = new FileOutputStream(destinationPath, false);
            // ts is the earliest time progress may next be published, which limits updates to
            // about one every 200 ms.
            long ts = System.currentTimeMillis() + 200L;
            int elapsed = 0;
            for (;;) {
                int n = fis.read(buf, 0, bufSize);
                if (-1 == n) {
                    // At end of file, a final value is published even if the 200 ms window has not
                    // passed. The 0.95 factor keeps the copy phase within 0 to 95, leaving 96, 98
                    // and 100 for later steps; for example, if calculatePercent returns 50, 47.5
                    // is stored and the notification shows 47.
                    double percent = OfflineUtils.calculatePercent(copiedSize, totalSize);
                    percent *= 0.95;
                    OfflineState.progressByContent.put(contentId, percent);
                    service.reportProgressWithText(contentId, (int)percent, 100L, null);
                    OfflineUtils.sleepQuietly(100);
                    return true;
                }
                fos.write(buf, 0, n);
                copiedSize += n;
                if (ts < System.currentTimeMillis()) {
                    ts = System.currentTimeMillis() + 200L;
                    double percent = OfflineUtils.calculatePercent(copiedSize, totalSize);
                    percent *= 0.95;
                    OfflineState.progressByContent.put(contentId, percent);
                    // The shared progress map is updated on every tick, but the notification only
                    // on every fifth tick (elapsed reaches 5, then resets), about once a second.
                    if (4 < ++elapsed) {
                        service.reportProgress(contentId, (int)percent, 100L);
                        elapsed = 0;
                    }
                    OfflineUtils.sleepQuietly(10);
                }
                // Checked after the chunk is written; the break skips return true, so the method
                // ends at return false once the streams are closed.
                Boolean isCanceled = OfflineState.cancelFlags.get(contentId);
                if (isCanceled != null && isCanceled == true) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            OfflineState.errorLog.add(e.getLocalizedMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Recursively copies the children of directory into dest, creating each subfolder before
     * copying into it, and returns false at the first failed or canceled file. The cancel flag is
     * also read once per directory before its listing is walked.
     */
    private boolean copyDirectory(final File directory, final String dest) {
        Boolean isCanceled = OfflineState.cancelFlags.get(contentId);
        if (isCanceled != null && isCanceled == true) {
            return false;
        }
        for (File file : directory.listFiles()) {
            String path = dest + "/" + file.getName();
            if (file.isDirectory()) {
                OfflineUtils.ensureDirectory(path);
                if (false == copyDirectory(file, path)) {
                    return false;
                }
            } else {
                if (false == copyFile(file, path)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs the move in stages and reports each outcome through finishWithMessage. Every early
     * return logs an error entry and sends message_system_error, except a copy failure after a
     * cancel, which sends message_content_move_canceled.
     */
    @Override
    protected void execute() {
        OfflineUtils.logDebug(TAG, "content move !!");
        try {
            // コンテント移動先へのファイルコピー
            if (sourceDir.equals(destinationDir)) {
                // Reached when both locations resolve to the same folder. Without
                // includeTagInErrors, the logged entry carries no text.
                String tag = includeTagInErrors ? TAG + "#run\n" : "";
                OfflineState.errorLog.add(tag);
                finishWithMessage("message_system_error");
                return;
            }
            // The source must be an existing directory; a missing folder or a plain file fails
            // here, before anything is created.
            File source = new File(sourceDir);
            if (!source.isDirectory()) {
                String tag = includeTagInErrors ? TAG + "#run\n" : "";
                OfflineState.errorLog.add(tag);
                finishWithMessage("message_system_error");
                return;
            }
            // The staging folder must exist before any copy writes into it.
            if (!OfflineUtils.ensureDirectory(movingDir)) {
                String tag = includeTagInErrors ? TAG + "#run\n" : "";
                OfflineState.errorLog.add(tag);
                finishWithMessage("message_system_error");
                return;
            }

            // The service's notification for this move uses the content id as its id, so this
            // clears it before progress is published again from 0.
            OfflineUtils.cancelNotification(context, contentId);
            OfflineState.progressByContent.put(contentId, 0.0);
            service.reportProgressWithText(contentId, 0, 100, null);

            // Metadata files are copied into the top of movingDir, next to the folder's contents,
            // so they must be renamed out before movingDir itself becomes destinationDir.
            if (this.contentFileName != null) {
                // コンテントメタファイルをコピー
                if (!copyFile(
                        new File(oldDir + "/" + this.contentFileName),
                        movingDir + "/" + this.contentFileName)) {
                    // On any copy failure, staging is discarded first, and then the cancel flag
                    // decides between the canceled message and the error message.
                    OfflineUtils.deleteDirectory(movingDir);
                    Boolean isCanceled = OfflineState.cancelFlags.get(contentId);
                    if (isCanceled != null && isCanceled == true) {
                        finishWithMessage("message_content_move_canceled");
                        return;
                    }
                    String tag = includeTagInErrors ? TAG + "#run\n" : "";
                    OfflineState.errorLog.add(tag);
                    finishWithMessage("message_system_error");
                    return;
                }

                // 付随するメタファイルをコピー
                if (this.compatFileName != null &&
                        ! copyFile(
                                new File(oldDir + "/" + this.compatFileName),
                                movingDir + "/" + this.compatFileName)) {
                    OfflineUtils.deleteDirectory(movingDir);
                    Boolean isCanceled = OfflineState.cancelFlags.get(contentId);
                    if (isCanceled != null && isCanceled == true) {
                        finishWithMessage("message_content_move_canceled");
                        return;
                    }
                    String tag = includeTagInErrors ? TAG + "#run\n" : "";
                    OfflineState.errorLog.add(tag);
                    finishWithMessage("message_system_error");
                    return;
                }
            }

            // コンテントフォルダ以下をコピー
            if (!copyDirectory(source, movingDir)) {
                OfflineUtils.deleteDirectory(movingDir);
                Boolean isCanceled = OfflineState.cancelFlags.get(contentId);
                if (isCanceled != null && isCanceled == true) {
                    finishWithMessage("message_content_move_canceled");
                    return;
                }
                String tag = includeTagInErrors ? TAG + "#run\n" : "";
                OfflineState.errorLog.add(tag);
                finishWithMessage("message_system_error");
                return;
            }
            // The copy phase capped progress at 95, so 96 marks the start of the rename phase.
            OfflineState.progressByContent.put(contentId, 96.0);
            service.reportProgressWithText(contentId, 96, 100, null);

            // コピー先にコピーしたコンテントメタファイルを移動
            File movedContentFile = null;
            File movedCompatContentFile = null;
            // Metadata renames come first because the files sit inside movingDir, which is renamed
            // as a whole next; the other location's video directory is created if it is missing.
            if (this.contentFileName != null) {
                File newDir = new File(this.newDir);
                if (!newDir.exists()) {
                    OfflineUtils.ensureDirectory(this.newDir);
                }

                // コンテントメタファイルを移動
                File src = new File(movingDir + "/" + this.contentFileName);
                File dest = new File(this.newDir + "/" + this.contentFileName);
                // renameTo returns false rather than throwing; on failure, staging and any
                // destination folder are removed, and the source is not yet touched.
                if (!src.renameTo(dest)) {
                    OfflineUtils.deleteDirectory(movingDir);
                    OfflineUtils.deleteDirectory(destinationDir);
                    String tag = includeTagInErrors ? TAG + "#run\n" : "";
                    OfflineState.errorLog.add(tag);
                    finishWithMessage("message_system_error");
                    return;
                }
                movedContentFile = dest;

                // 付随するメタファイルを移動
                if (this.compatFileName != null) {
                    File srcCompat = new File(movingDir + "/" + this.compatFileName);
                    File destCompat = new File(this.newDir + "/" + this.compatFileName);
                    if (!srcCompat.renameTo(destCompat)) {
                        // Removes the main metadata file that was already moved, so the other
                        // location does not keep half of the set.
                        movedContentFile.delete();
                        OfflineUtils.deleteDirectory(movingDir);
                        OfflineUtils.deleteDirectory(destinationDir);
                        String tag = includeTagInErrors ? TAG + "#run\n" : "";
                        OfflineState.errorLog.add(tag);
                        finishWithMessage("message_system_error");
                        return;
                    }
                    movedCompatContentFile = destCompat;
                }
            }
            // コンテントフォルダを移動
            File srcDirectory = new File(movingDir);
            File destDirectory = new File(destinationDir);
            // The staged folder is renamed to its final name within the other root; on failure,
            // metadata already moved into newDir is deleted, so only the source copy remains.
            if (!srcDirectory.renameTo(destDirectory)) {
                if (movedContentFile != null) {
                    movedContentFile.delete();
                    if (movedCompatContentFile != null) {
                        movedCompatContentFile.delete();
                    }
                }
                OfflineUtils.deleteDirectory(movingDir);
                OfflineUtils.deleteDirectory(destinationDir);
                String tag = includeTagInErrors ? TAG + "#run\n" : "";
                OfflineState.errorLog.add(tag);
                finishWithMessage("message_system_error");
                return;
            }
            OfflineState.progressByContent.put(contentId, 98.0);
            service.reportProgressWithText(contentId, 98, 100, null);

            // Originals are deleted only after the destination is complete, so a failure in an
            // earlier stage leaves the source as it was.
            if (this.contentFileName != null) {
                // コピー元にコピーしたコンテントメタファイルをクリア
                new File(oldDir + "/" + this.contentFileName).delete();
                if (this.compatFileName != null) {
                    new File(oldDir + "/" + this.compatFileName).delete();
                }
            }
            // コンテントフォルダをクリア
            OfflineUtils.deleteDirectory(sourceDir);

            OfflineState.progressByContent.put(contentId, 100.0);
            service.reportProgressWithText(contentId, 100, 100, null);

            // コンテントのロケーションを更新
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getDatabase();
            // Flips to the other location (0 becomes 1, any other value becomes 0) and stores it
            // for the row with _id equal to contentId; both values are bound as strings.
            location = (0 == location ? 1 : 0);
            String statement = "update library set location=? where _id=?;";
            String[] binds = new String[] {
                    String.valueOf(location), String.valueOf(contentId)};
            db.execSQL(statement, binds);

            finishWithMessage("message_content_move_done");
        } catch (Exception e) {
            // Any exception above ends here; its message is logged after the optional tag and
            // reported as a system error.
            e.printStackTrace();
            String message = e.getLocalizedMessage();
            String tag = includeTagInErrors ? TAG + "#run\n" : "";
            OfflineState.errorLog.add(tag + message);
            finishWithMessage("message_system_error");
        }
    }
}
