/*
 * Resolves deep links by checking URIs against host and path patterns from the deep_link_patterns
 * array and then looking in their fragment for an intent URI that the delegate resolves. The
 * constructor turns each pattern into a HostPathMatcher once. resolveUris passes the URIs through
 * w with a filter that calls HttpMatcher.matchesAny, then through a with FragmentMapper, which
 * sends the encoded fragment through resolveHashFragment and HashIntentMapper to the delegate's
 * resolveUri. resolveUri wraps a single URI and goes through resolveUris.
 */
package app.deeplink;

import app.R;
import logging.NotificationBus;

import S3.D0_2;

import T3.i1_2;

import X3.P0_2;

import android.content.Context;
import android.net.Uri;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public class UriResolver<A> implements LinkResolver<A> {
   /**
    * FragmentResolver reads delegate directly to resolve the URI found in a fragment.
    */
   public final LinkResolver<A> delegate;
   private final i1_2<scala.Function3<String, String, String, Object>> matchers;

   public UriResolver(LinkResolver<A> delegate, Context context) {
      final class HostPatternFunction extends j_2<String, scala.Function3<String, String, String, Object>> implements Serializable {
         public HostPatternFunction(UriResolver<A> outer) {
         }

         @Override
         public final scala.Function3<String, String, String, Object> apply_2(final String pattern) {
            return HttpMatcher.MODULE$.hostPathMatcher(pattern);
         }
      }
      this.delegate = delegate;
      LinkResolverSupport.initResolver(this);
      S3.b0_2 predef = S3.b0_2.MODULE$;
      String[] patterns = context.getResources().getStringArray(R.array.deep_link_patterns);
      S3.a_2 arrays = S3.a_2.MODULE$;
      // Each string of deep_link_patterns becomes one HostPathMatcher through HostPatternFunction,
      // and the array is stored as a sequence that every resolveUris call reads.
      this.matchers = predef.K((Object[])predef.K(patterns).map(new HostPatternFunction(this), arrays.b(i4.e_2.MODULE$.r(scala.Function3.class)))).toSeq_2();
   }

   @Override
   public S3.V_2<D0_2<A, String>> resolveUris(S3.V_2<Uri> uris) {
      final class MatchedUriFilter extends j_2 implements Serializable {
         public MatchedUriFilter() {
         }

         @Override
         public final Object apply_2(final Object uri) {
            return BoxesRunTime.boxToBoolean(matches((Uri) uri));
         }

         public final boolean matches(final Uri uri) {
            // The matchers are read through getMatchers on each call, so every URI is checked
            // against the same list built at construction.
            return HttpMatcher.MODULE$.matchesAny(UriResolver.this.getMatchers(), uri);
         }
      }
      return uris.w(new MatchedUriFilter()).a(new FragmentMapper(this));
   }

   @Override
   public S3.V_2<D0_2<A, String>> resolveUri(final Uri uri) {
      return LinkResolverSupport.resolveUri(this, uri);
   }

   // the fragment is read as a URI and kept only when its scheme is "intent"
   public S3.V_2<String> resolveHashFragment(final String fragment) {
      NotificationBus logger = HttpMatcher.MODULE$.getLogger();
      P0_2 message = new P0_2();
      message.p3("extractHashIntent: #").p3(fragment).toString();
      logger.getClass();
      final class FragmentUriMapper extends j_2<String, D0_2<String, Uri>> implements Serializable {
         public FragmentUriMapper(UriResolver<A> outer) {
         }

         @Override
         public final D0_2<String, Uri> apply_2(final String text) {
            Uri uri = Uri.parse(text);
            return new D0_2<>(text, uri);
         }
      }
      // FragmentUriMapper pairs the fragment text with its parsed Uri, and the HashIntentMapper
      // keyed on "intent" has its ActionFilter compare the parsed scheme with that key.
      return S3.W_2.MODULE$.a(fragment).r(new FragmentUriMapper(this)).m(new HashIntentMapper(this, "intent"));
   }

   public i1_2<scala.Function3<String, String, String, Object>> getMatchers() {
      return this.matchers;
   }
}
