/*
 * Carries a content URI and a rights issuer as two Intent string extras under fixed keys.
 * fromIntent and toIntent use the same keys, so a round trip keeps both values, and an extra that
 * is absent reads back as null.
 */
package app.rights.api;

import android.content.Intent;

public class RightsIntentExtras {
   public final String contentUri;
   public final String rightsIssuer;

   public RightsIntentExtras(String contentUri, String rightsIssuer) {
      this.contentUri = contentUri;
      this.rightsIssuer = rightsIssuer;
   }

   public static RightsIntentExtras fromIntent(Intent intent) {
      return new RightsIntentExtras(intent.getStringExtra("jp.co.ixnerex.drm.android.pub.ContentUri"), intent.getStringExtra("jp.co.ixnerex.drm.android.pub.RightsIssuer"));
   }

   /**
    * Writes both extras into the given intent and returns that same intent for chaining.
    */
   public Intent toIntent(Intent intent) {
      return intent.putExtra("jp.co.ixnerex.drm.android.pub.ContentUri", this.contentUri).putExtra("jp.co.ixnerex.drm.android.pub.RightsIssuer", this.rightsIssuer);
   }
}
