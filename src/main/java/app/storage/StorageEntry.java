/*
 * Path, display label and directory list of one storage location, convertible to a fixed copy.
 */
package app.storage;

import T3.i1_2;

public interface StorageEntry {
  String getPath();

  i1_2<DirProp> getFiles();

  String getLabel();

  StorageEntry toFixed();

}
