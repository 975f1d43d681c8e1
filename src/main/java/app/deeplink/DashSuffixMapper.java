/*
 * Passes a host and then "-" through a P0_2 builder and returns its string;
 * LinkSourceSupport.schemeNames maps each host of a LinkSource through it.
 */
package app.deeplink;

import X3.P0_2;

import j4.j_2;

import java.io.Serializable;

public final class DashSuffixMapper extends j_2<String, String> implements Serializable {
   public DashSuffixMapper(LinkSource<Object> source) {
   }

   @Override
   public final String apply_2(final String host) {
      P0_2 builder = new P0_2();
      return builder.p3(host).p3("-").toString();
   }
}
