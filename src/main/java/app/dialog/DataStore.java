/*
 * Base for a store that keeps one record in a pair of files, a data file and a backup file, both
 * named from the subclass's base name inside its directory. Each File object is built lazily on
 * its first access, under a lock, and cached through initFlags. The subclass's getDirectory and
 * getBaseName are therefore read only at those first accesses, and later changes are not seen.
 * Reads fall back to defaults when parsing fails, and clear removes both files plus the subclass's
 * legacy file.
 */
package app.dialog;

import scala.None$;
import scala.MatchError;
import scala.Option;

import scala.collection.mutable.StringBuilder;

import runtime.ActivityStarter;

import java.io.File;

import app.playback.resolver.NamedContentProp;
import app.playback.resolver.SpatialXmlLoader;
import app.playback.resolver.SphericalMetadata;
import app.playback.resolver.SphericalMetadataFactory;
import result.Attempt;
import result.Failed;
import result.Succeeded;

public abstract class DataStore {
  private File dataFile;

  private File backupFile;

  // Bit 1: dataFile is set, bit 2: backupFile is set.
  private volatile byte initFlags;

  public static CachedFile openNamedFile(String name, String origin) {
    return DataFileRegistry.MODULE$.openNamedFile(name, origin);
  }

  public static boolean isDataFile(File file) {
    return DataFileRegistry.MODULE$.isDataFile(file);
  }

  public static SplitFileEntry openStoredFile(File file) {
    return DataFileRegistry.MODULE$.openStoredFile(file);
  }

  /**
   * Double-checked: getDataFile tests the flag without the lock and skips this method once the
   * flag is set. The flag is tested again here because another thread may have built the file
   * first. Example: base name "notes" gives "notes.xml" in getDirectory().
   */
  private File initDataFile() {
    synchronized (this) {
      if ((byte) (this.initFlags & 1) == 0) {
        this.dataFile = new File(this.getDirectory(), new StringBuilder().append(this.getBaseName())
            .append(DataFileRegistry.MODULE$.getXmlExtension()).toString());
        this.initFlags = (byte) (this.initFlags | 1);
      }
    }

    return this.dataFile;
  }

  /**
   * Same pattern as initDataFile, using bit 2; base name "notes" gives "notes.json".
   */
  private File initBackupFile() {
    synchronized (this) {
      if ((byte) (this.initFlags & 2) == 0) {
        this.backupFile = new File(this.getDirectory(), new StringBuilder().append(this.getBaseName())
            .append(DataFileRegistry.MODULE$.getJsonExtension()).toString());
        this.initFlags = (byte) (this.initFlags | 2);
      }
    }

    return this.backupFile;
  }

  public abstract String getBaseName();

  public void clear() {
    this.deleteFiles();
    File file = this.getLegacyFile();
    if (file.exists()) {
      file.delete();
    }
  }

  /**
   * Delete results are ignored, so a file that cannot be deleted is left in place without an
   * error.
   */
  public void deleteFiles() {
    if (this.getDataFile().exists()) {
      ActivityStarter.boxBoolean(this.getDataFile().delete());
    }

    if (this.getBackupFile().exists()) {
      this.getBackupFile().delete();
    }
  }

  public abstract File getLegacyFile();

  /**
   * Parses the backup (.json) file with SpatialXmlLoader.loadMetadata. A Failed result yields the
   * factory's default metadata, and an Attempt that is neither Failed nor Succeeded raises
   * MatchError.
   */
  public SphericalMetadata readBackup() {
    Attempt<Throwable, SphericalMetadata> result = SpatialXmlLoader.MODULE$.loadMetadata(this.getBackupFile());
    SphericalMetadata metadata;
    if (result instanceof Failed) {
      metadata = SphericalMetadataFactory.MODULE$.createDefault();
    } else {
      if (!(result instanceof Succeeded)) {
        throw new MatchError(result);
      }

      metadata = (SphericalMetadata) ((Succeeded) result).value();
    }

    return metadata;
  }

  /**
   * A failed parse of the data file gives None; on success, the parsed property's value text is
   * returned as an Option.
   */
  public Option<String> readData() {
    Attempt<Throwable, NamedContentProp> result = SpatialXmlLoader.MODULE$.parse(this.getDataFile());
    Option<String> data;
    if (result instanceof Failed) {
      data = (Option<String>) (Option) None$.MODULE$;
    } else {
      if (!(result instanceof Succeeded)) {
        throw new MatchError(result);
      }

      data = ((NamedContentProp) ((Succeeded) result).value()).getValue().textOption();
    }

    return data;
  }

  public abstract File getDirectory();

  public File getDataFile() {
    return (byte) (this.initFlags & 1) == 0 ? this.initDataFile() : this.dataFile;
  }

  public File getBackupFile() {
    return (byte) (this.initFlags & 2) == 0 ? this.initBackupFile() : this.backupFile;
  }
}
