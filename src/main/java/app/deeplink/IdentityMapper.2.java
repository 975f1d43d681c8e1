package app.deeplink;

import j4.j_2;

import java.io.Serializable;

public final class IdentityMapper extends j_2<Object, Object> implements Serializable {
   /**
    * The outer mapper is not kept.
    */
   public IdentityMapper(PrefixSuffixMapper outer) {
   }

   @Override
   public final Object apply_2(final Object value) {
      return value;
   }
}
