/*
 * A storage location: its path, its child and app directories, and directory properties looked up
 * by name.
 */
package app.storage;

import S3.V_2;

import T3.i1_2;

import java.io.File;

public interface StorageRoot {
    V_2<File> getChildDirs();

    V_2<File> getAppDirs();

    String getPath();

    i1_2<DirProp> findFiles(String name);

}
