// Stand-in for scala.collection.immutable.StringOps (invented name W3.RegexMatcher): compile is StringOps.r, the string's regex; StringOps is final, so this hands on to one.
package W3;

import o4.Regex;
import scala.collection.immutable.StringOps;

public final class RegexMatcher {

    private final StringOps ops;

    public RegexMatcher(String s) {
        this.ops = new StringOps(s);
    }

    public Regex compile() {
        return new Regex(ops.r());
    }
}
