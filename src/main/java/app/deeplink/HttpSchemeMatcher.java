/*
 * A scheme passes when indexOf finds it in the two-entry list "http", "https"; the list is rebuilt
 * on every call.
 */
package app.deeplink;

import T3.g1_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class HttpSchemeMatcher extends j_2 implements Serializable {
   @Override
   public final Object apply_2(Object value) {
      return BoxesRunTime.boxToBoolean(this.isHttpScheme((String) value));
   }

   public final boolean isHttpScheme(final String args) {
      T3.I_2 schemes = (T3.I_2)g1_2.MODULE$.a(S3.b0_2.MODULE$.j(new String[]{"http", "https"}));
      return schemes.indexOf(args) >= 0;
   }
}
