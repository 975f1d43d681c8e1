/*
 * Identity on pairs: FragmentResolver passes results to r with it and each pair comes back
 * unchanged; the constructor argument is not stored.
 */
package app.deeplink;

import S3.D0_2;

import j4.j_2;

import java.io.Serializable;

public final class ResultMapper extends j_2 implements Serializable {
   public ResultMapper(FragmentResolver outer) {
   }

   @Override
   public final Object apply_2(Object value) {
      return this.apply_2((D0_2)value);
   }

   public final D0_2 apply_2(final D0_2 result) {
      return result;
   }
}
