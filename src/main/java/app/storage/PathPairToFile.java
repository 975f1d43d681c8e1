/*
 * Turns a suffix-and-path pair into a File for the path with as many trailing characters removed
 * as the suffix has. A null pair throws MatchError.
 */
package app.storage;

import S3.D0_2;
import scala.MatchError;
import S3.b0_2;

import W3.x0_2;

import j4.j_2;

import java.io.File;
import java.io.Serializable;

public final class PathPairToFile extends j_2<D0_2<String, String>, File>
        implements Serializable {
    public PathPairToFile(final StorageContext $this) {
    }

    @Override
    public final File apply_2(final D0_2<String, String> pair) {
        if (pair == null) {
            throw new MatchError(pair);
        } else {
            String suffix = pair.c();
            String path = pair.e();
            b0_2 strings = b0_2.MODULE$;
            // cut the suffix off the end of the path
            String parent = (String) new x0_2(strings.w(path)).dropRight(new x0_2(strings.w(suffix)).size());
            return new File(parent);
        }
    }
}
