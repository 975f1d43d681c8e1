/*
 * Gives each status a fixed int code for EnumLookup; the codes do not follow declaration order,
 * with ACQUIRED at -1, and fromInt passes DEFAULT to the lookup along with all constants.
 */
package app.rights.api;

import util.EnumLookup;

public enum RightsAcquireStatus implements EnumLookup.Coded {
   DEFAULT(0),
   ACQUIRED(-1),
   REJECTED(1),
   ESCAPING(2);

   public final int code;

   private RightsAcquireStatus(int c) {
      this.code = c;
   }

   @Override
   public int toInt() {
      return this.code;
   }

   public static RightsAcquireStatus fromInt(int c) {
      return EnumLookup.lookup(values(), c, DEFAULT);
   }
}
