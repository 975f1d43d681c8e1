/*
 * Function from a File to its SphericalMetadata, read with readBackup from the DataFileRegistry
 * handle opened for that file. FileInfoSupplier uses it.
 */
package app.deeplink;

import java.io.File;
import java.io.Serializable;

import app.dialog.DataFileRegistry;
import app.playback.resolver.SphericalMetadata;

import j4.j_2;

public final class FileInfoMapper
        extends j_2<File, SphericalMetadata>
        implements Serializable {
    @Override
    public final SphericalMetadata apply_2(final File file) {
        return DataFileRegistry.MODULE$.openFile(file).readBackup();
    }
}
