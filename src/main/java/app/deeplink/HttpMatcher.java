/*
 * Singleton that builds the predicates behind deep-link checks: exact or suffix host matchers,
 * literal or prefix path matchers over android.os.PatternMatcher, an http/https scheme check, and
 * HostPathMatcher functions combining them. matchesAny starts a HostMatcher, PathMatcher and
 * SegmentMatcher chain from the URI scheme against a list of such functions, with DefaultMatch
 * supplying false; it also owns the logger UriResolver fetches.
 */
package app.deeplink;

import logging.NotificationBus;

import T3.i1_2;

import W3.x0_2;

import android.net.Uri;
import android.os.PatternMatcher;

import scala.runtime.BoxesRunTime;

public final class HttpMatcher {
   public static HttpMatcher MODULE$ = null;
   private final NotificationBus logger;

   static {
      new HttpMatcher();
   }

   private HttpMatcher() {
      MODULE$ = this;
      this.logger = NotificationBus.create("AppHttpMatcherImp", this);
   }

   public S3.C_2<String, Object> matcherFor(final String pattern) {
      Object matcher;
      // "*.example.org" gives a SuffixMatcher, while "example.org" gives an ExactMatcher that
      // needs the whole host.
      if (pattern.startsWith("*")) {
         matcher = new SuffixMatcher(pattern);
      } else {
         matcher = new ExactMatcher(pattern);
      }

      return (S3.C_2<String, Object>)matcher;
   }

   // a trailing '*' turns the path pattern into a prefix match
   public S3.C_2<String, Object> patternMatcher(final String pattern) {
      if (pattern.endsWith("*")) {
         // dropRight(1) removes the '*', so "/watch*" becomes a PATTERN_PREFIX matcher for
         // "/watch".
         String prefix = (String)(new x0_2(S3.b0_2.MODULE$.w(pattern))).dropRight(1);
         int type = PatternMatcher.PATTERN_PREFIX;
         return new PatternMatchMatcher(new PatternMatcher(prefix, type));
      } else {
         int type = PatternMatcher.PATTERN_LITERAL;
         return new PatternMatchMatcher(new PatternMatcher(pattern, type));
      }
   }

   public S3.C_2<String, Object> httpSchemeMatcher() {
      return new HttpSchemeMatcher();
   }

   public scala.Function3<String, String, String, Object> hostPathMatcher(final String pattern) {
      return new HostPathMatcher(pattern);
   }

   public boolean matchesAny(final i1_2<scala.Function3<String, String, String, Object>> matcherList, final Uri uri) {
      S3.W_2 options = S3.W_2.MODULE$;
      return BoxesRunTime.unboxToBoolean(options.a(uri.getScheme()).m(new HostMatcher(matcherList, uri)).p(new DefaultMatch()));
   }

   public NotificationBus getLogger() {
      return this.logger;
   }
}
