package app.dialog;

import S3.b0_2;
import W3.x0_2;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names whose base name, without extension and lower-cased, matches that of the given name.
 */
public class ExtensionFilter implements FilenameFilter {
    private final String normalizedName;

    public ExtensionFilter(String name) {
        this.normalizedName = normalize(name);
    }

    public String stripExtension(String name) {
        // An index of 0 or less keeps the whole name. ".nomedia" stays as it is, while "Track.Mp3"
        // becomes "Track" before lower-casing.
        int index = name.lastIndexOf('.');
        return index <= 0 ? name : (String) new x0_2(b0_2.MODULE$.w(name)).take(index);
    }

    @Override
    public boolean accept(File dir, String name) {
        // The directory is ignored. Only the normalized base names are compared.
        String currentName = this.getNormalizedName();
        String candidateName = this.normalize(name);
        return currentName == null ? candidateName == null : currentName.equals(candidateName);
    }

    public String normalize(String name) {
        // Lower-cases with the default locale, so matching can depend on the device's locale.
        return stripExtension(name).toLowerCase();
    }

    public String getNormalizedName() {
        return this.normalizedName;
    }
}
