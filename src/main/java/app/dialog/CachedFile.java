package app.dialog;

import X3.P0_2;
import app.crypto.Hashing;

import java.io.File;

/**
 * Data store whose file lies in the given directory and is named by the hashed name plus the binary extension.
 * The file is resolved lazily, once.
 */
public class CachedFile extends DataStore {

    private final File directory;

    private volatile boolean resolved;
    private File cachedFile;
    private final String name;
    private final String key;

    public CachedFile(File directory, String name) {
        this.directory = directory;
        this.name = name;
        // Computed once. The file name is built from this digest, never from the raw name.
        this.key = Hashing.INSTANCE.digest(name);
    }

    private File resolveFile() {
        synchronized (this) {
            // The checked flag is written after cachedFile and is volatile. A reader that sees it
            // true therefore also sees the file.
            if (!resolved) {
                cachedFile = new File(
                        getDirectory(),
                        new P0_2()
                                .p3(getBaseName())
                                .p3(getSuffix())
                                .toString()
                );
                resolved = true;
            }

            return cachedFile;
        }
    }

    @Override
    public String getBaseName() { return key; }

    @Override
    public File getLegacyFile() {
        // Skips the lock once resolved. The extension is read only at first resolution, so later
        // changes don't rename the file.
        if (resolved) return cachedFile;
        return resolveFile();
    }

    @Override
    public File getDirectory() { return directory; }

    public String getSuffix() { return DataFileRegistry.MODULE$.getBinaryExtension(); }
}
