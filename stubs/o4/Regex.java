// Stand-in for scala.util.matching.Regex (invented name o4.Regex): wraps a real Regex; matchFirst is findFirstMatchIn, giving S3.Found or None.
package o4;

import S3.DefaultSink;
import S3.Found;
import scala.Option;
import scala.collection.immutable.List;

public final class Regex {

    private final scala.util.matching.Regex regex;

    public Regex(scala.util.matching.Regex regex) {
        this.regex = regex;
    }

    @SuppressWarnings("unchecked")
    public Option<Match> matchFirst(CharSequence source) {
        Option<scala.util.matching.Regex.Match> m = regex.findFirstMatchIn(source);
        return m.isEmpty() ? (Option<Match>) (Option) DefaultSink.MODULE$ : new Found<Match>(new Match(m.get()));
    }

    /** Stand-in for scala.util.matching.Regex$Match: groups is subgroups, the captured groups in order. */
    public static final class Match {

        private final scala.util.matching.Regex.Match match;

        Match(scala.util.matching.Regex.Match match) {
            this.match = match;
        }

        public List<String> groups() {
            return match.subgroups();
        }
    }
}
