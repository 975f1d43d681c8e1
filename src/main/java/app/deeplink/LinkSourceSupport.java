/*
 * Bodies for LinkSource methods: resolveLinks filters schemes with PrefixFilter, resolves the rest
 * of the link through PrefixSuffixMapper and takes headOption; schemeNames maps hosts through
 * DashSuffixMapper; containsScheme searches the hosts with indexOf.
 */
package app.deeplink;

import T3.g1_2;
import T3.i1_2;

public abstract class LinkSourceSupport {
   public static void initSource(final LinkSource source) {
   }

   public static S3.V_2 resolveLinks(final LinkSource source, final String link) {
      return ((i1_2)((source.schemes().withFilter(new PrefixFilter(source, link))).flatMap(new PrefixSuffixMapper(source, link), g1_2.MODULE$.g()))).headOption();
   }

   public static S3.V_2 mapLinks(final LinkSource source, final S3.V_2 links) {
      return links.m(new UriResolveMapper(source));
   }

   public static i1_2 schemeNames(final LinkSource source) {
      return (i1_2)(source.hosts().map(new DashSuffixMapper(source), g1_2.MODULE$.g()));
   }

   public static boolean containsScheme(final LinkSource source, final String name) {
      return source.hosts().indexOf(name) >= 0;
   }
}
