/*
 * Three-argument predicate built from one deep_link_patterns entry, passing when the scheme is
 * http or https, the host fits the pattern's host part and the path fits its path part.
 */
package app.deeplink;

import S3.D0_2;

import W3.x0_2;

import scala.runtime.AbstractFunction3;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class HostPathMatcher extends AbstractFunction3 implements Serializable {
   private final String pattern;

   public HostPathMatcher(String pattern) {
      this.pattern = pattern;
   }

   @Override
   public final Object apply(Object scheme, Object host, Object path) {
      return BoxesRunTime.boxToBoolean(this.matchesAll((String)scheme, (String)host, (String)path));
   }

   public final boolean matchesAll(final String scheme, final String host, final String path) {
      // the pattern is split at its first '/' into a host part and a path part
      D0_2<String, String> parts = (new x0_2(S3.b0_2.MODULE$.w(this.pattern))).span(new NotSlashPredicate(this));
      // For "*.example.org/watch*" the host part is "*.example.org" and the path part keeps its
      // slash, "/watch*".
      String hostPattern = (String)parts.c();
      String pathPattern = (String)parts.e();
      HttpMatcher matcher = HttpMatcher.MODULE$;
      // The checks run in order scheme, host, path and stop at the first failure, so a non-http
      // scheme never reaches the host or path matchers.
      return !BoxesRunTime.unboxToBoolean(matcher.httpSchemeMatcher().apply_2(scheme))
         ? false
         : (!BoxesRunTime.unboxToBoolean(matcher.matcherFor(hostPattern).apply_2(host)) ? false : BoxesRunTime.unboxToBoolean(matcher.patternMatcher(pathPattern).apply_2(path)));
   }
}
