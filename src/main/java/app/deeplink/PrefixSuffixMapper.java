/*
 * For a scheme that passed PrefixFilter, drops as many leading characters from the link as the
 * scheme has and asks the LinkSource to resolve the remainder.
 */
package app.deeplink;

import T3.e0_2;

import W3.x0_2;

import j4.j_2;

import java.io.Serializable;

public final class PrefixSuffixMapper extends j_2<String, e0_2<Object>> implements Serializable {
   private final LinkSource source;
   private final String prefix;

   public PrefixSuffixMapper(LinkSource source, String prefix) {
      if (source == null) {
         throw null;
      } else {
         this.source = source;
         this.prefix = prefix;
      }
   }

   @Override
   public final e0_2<Object> apply_2(String scheme) {
      S3.b0_2 predef = S3.b0_2.MODULE$;
      // the link without its leading scheme part
      String suffix = (String) (new x0_2(predef.w(this.prefix))).drop_2((new x0_2(predef.w(scheme))).size());
      return S3.W_2.MODULE$.b(this.source.resolveLinksFor(suffix).r(new IdentityMapper(this)));
   }
}
