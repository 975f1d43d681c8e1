/*
 * Gives the path of a child File relative to a root File, or T_2.MODULE$ when the child is not
 * inside the root. Containment is checked on the absolute path strings before the URIs are
 * relativized, and any trailing slash is removed from the result.
 */
package app.storage;

import S3.T_2;
import S3.V_2;
import S3.b0_2;
import S3.u0_2;

import W3.x0_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.File;
import java.io.Serializable;

public final class RelativePathMapper extends j_2<File, V_2<String>>
        implements Serializable {
    private final File root;

    public RelativePathMapper(final ExternalFilesDirMapper $outer,
            final File root) {
        super();
        this.root = root;
    }

    @Override
    public final V_2<String> apply_2(final File child) {
        // This is a string prefix test on the two absolute paths, ending at a separator.
        String rootPath = root.getAbsolutePath();
        String childPath = child.getAbsolutePath();
        // Example: root /a/b accepts /a/b and /a/b/c but rejects /a/bc, because the character
        // after the root prefix must be a separator unless the root already ends with one.
        if (!childPath.startsWith(rootPath) || (childPath.length() > rootPath.length()
                && !rootPath.endsWith(File.separator)
                && childPath.charAt(rootPath.length()) != File.separatorChar)) {
            return (V_2<String>) (V_2) T_2.MODULE$;
        } else {
            // For an existing directory, File.toURI ends in a slash, which is why the trim below
            // is needed.
            String path = root.toURI().relativize(child.toURI()).getPath();
            b0_2 strings;
            // the relative path is returned without a trailing '/'
            return new u0_2<>(BoxesRunTime.unboxToChar(new x0_2((strings = b0_2.MODULE$).w(path)).last()) == '/'
                    ? (String) new x0_2(strings.w(path)).dropRight(1) : path);
        }
    }
}
