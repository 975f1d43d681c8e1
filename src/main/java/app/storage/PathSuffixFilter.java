/*
 * Predicate over suffix-and-path pairs that keeps those whose path ends with the suffix. As a
 * result, the length-based trim in PathPairToFile removes a real suffix.
 */
package app.storage;

import S3.D0_2;
import scala.MatchError;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PathSuffixFilter extends j_2
        implements Serializable {
    public PathSuffixFilter(final StorageContext $this) {
    }

    /**
     * Keeps pairs whose path ends with the suffix. A null pair throws MatchError.
     */
    public final boolean matchesSuffix(final D0_2<String, String> pair) {
        if (pair == null) {
            throw new MatchError(pair);
        } else {
            String suffix = pair.c();
            String path = pair.e();
            // The comparison is exact and case-sensitive. A null suffix or path makes this throw
            // NullPointerException instead of returning false.
            return path.endsWith(suffix);
        }
    }

    @Override
    public final Object apply_2(final Object v1) {
        return BoxesRunTime.boxToBoolean(matchesSuffix((D0_2) v1));
    }
}
