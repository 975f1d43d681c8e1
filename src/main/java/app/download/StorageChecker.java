/*
 * Classifies a download directory by where it lives, for a fixed 2 GiB size. checkLimit passes
 * that size to checkDownloadLimit, which first treats the default external storage as its own
 * case. For any other directory it matches it against one of the app's external files directories.
 * It then finds that directory's mount among the vfat and exfat lines of /proc/mounts, and a vfat
 * mount gives a separate result code.
 */
package app.download;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public class StorageChecker {
    private static final String TAG = "i";

    private final Context context;

    public StorageChecker(Context context) {
        this.context = context;
    }

    /**
     * True if the entry type contains any of fsTypes, or, for an sdfat mount, if one of its
     * options contains fs= plus that type. For example, an sdfat mount with fs=vfat matches vfat.
     */
    private boolean hasFsType(ManifestLine entry, String... fsTypes) {
        for (String type : fsTypes) {
            if (entry.getType().contains(type)) {
                return true;
            }
            if (entry.getType().contains("sdfat")) {
                String[] args = entry.getValues();
                for (String arg : args) {
                    String fsType = "fs=" + type;
                    if (arg.contains(fsType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the /proc/mounts lines that are vfat or exfat, directly or through sdfat. A read error
     * is logged, and the lines gathered so far are returned.
     */
    private ArrayList<ManifestLine> readVfatMounts() {
        ArrayList<ManifestLine> mountList = new ArrayList<>();

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/mounts"));
            for (; ; ) {
                String line = br.readLine();
                if (null == line) {
                    break;
                }
                ManifestLine entry = ManifestLine.parse(line);
                boolean isMatch = hasFsType(entry, "vfat", "exfat");
                if (isMatch) {
                    mountList.add(entry);
                }
            }
        } catch (IOException e) {
            OfflineUtils.logError(TAG, e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    OfflineUtils.logError(TAG, e);
                }
            }
        }
        return mountList;
    }

    /**
     * Picks the first getExternalFilesDirs entry whose path occurs in dirPath. It then walks up
     * from that entry, testing each directory name as a substring of the mount entry names, and
     * stops at /, /storage or /mnt. For example, /storage/1234-ABCD/Android/data/pkg/files tries
     * files, pkg, data, Android, then 1234-ABCD.
     */
    private ManifestLine findStorageMount(String dirPath) {
        File[] storageDirs = context.getExternalFilesDirs(null);
        File storageDir = null;
        // Without a match storageDir stays null
        for (File storeDir : storageDirs) {
            if (storeDir != null && dirPath.contains(storeDir.getAbsolutePath())) {
                storageDir = storeDir;
                break;
            }
        }
        if (null == storageDir) {
            return null;
        }

        ArrayList<ManifestLine> mountList = readVfatMounts();
        File file = new File(storageDir.getPath());
        while (true) {
            String path = file.getPath();
            if (path.equals("/") || path.equals("/storage") || path.equals("/mnt")) {
                break;
            }
            String name = file.getName();
            for (ManifestLine entry : mountList) {
                if (entry.getName().contains(name)) {
                    return entry;
                }
            }
            file = new File(file.getParent());
        }
        return null;
    }

    /**
     * Returns 4 when the size fits in a signed 32-bit int or the mount is not vfat, 1 for the
     * default external storage, 2 when no mount is found and 3 for a vfat mount.
     */
    private int checkDownloadLimit(long downloadSize, String dirPath) {
        if (downloadSize <= 0x7FFFFFFFl) {
            OfflineUtils.logDebug(TAG, "non Limit over");
            return 4;
        }
        boolean limitCheckTarget = isDefaultStorage(dirPath);
        if (limitCheckTarget) {
            OfflineUtils.logDebug(TAG, "default dir");
            return 1;
        }
        ManifestLine entry = findStorageMount(dirPath);
        if (null == entry) {
            OfflineUtils.logDebug(TAG, "not match");
            return 2;
        }
        // Only vfat is tested here, so exfat mounts fall through to 4.
        limitCheckTarget = hasFsType(entry, "vfat");
        if (limitCheckTarget) {
            OfflineUtils.logDebug(TAG, "Limit Over");
            return 3;
        }
        OfflineUtils.logDebug(TAG, "DL OK");
        return 4;
    }

    /**
     * Substring test against the path of Environment.getExternalStorageDirectory.
     */
    private boolean isDefaultStorage(String storageDir) {
        File defaultStorage = Environment.getExternalStorageDirectory();
        return storageDir.contains(defaultStorage.getAbsolutePath());
    }

    public int checkLimit(String storageDir) {
        // 2 GiB is 2147483648, one more than 0x7FFFFFFF, so checkDownloadLimit never takes its
        // small-size shortcut here.
        long lmt = 2l * 1024 * 1024 * 1024;
        return checkDownloadLimit(lmt, storageDir);
    }
}
