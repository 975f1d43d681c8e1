/*
 * Host predicate for patterns that start with '*'; a host passes when it ends with the pattern
 * minus its first character.
 */
package app.deeplink;

import W3.x0_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class SuffixMatcher extends j_2 implements Serializable {
   private final String suffix;

   public SuffixMatcher(String suffix) {
      this.suffix = suffix;
   }

   @Override
   public final Object apply_2(Object value) {
      return BoxesRunTime.boxToBoolean(this.endsWithSuffix((String)value));
   }

   // the pattern's leading '*' is dropped before comparing
   public final boolean endsWithSuffix(final String args) {
      // For "*.example.org", "cdn.example.org" passes, while "example.org" fails since
      // ".example.org" is longer than it.
      return args.endsWith((String)(new x0_2(S3.b0_2.MODULE$.w(this.suffix))).drop_2(1));
   }
}
