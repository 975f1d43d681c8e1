/*
 * Sends license and rights requests through a DownloadState backend and wraps any failure in a
 * RightsException. parseLicense also records the license_url named in the response body, stripped
 * of its query and fragment. A later isLicenseUrl call matches incoming Uris against that stored
 * value, so it returns false until parseLicense has stored one.
 */
package app.rights.api;

import android.content.Context;
import android.net.Uri;

import app.rights.DownloadState;
import errors.RightsException;
import logging.NotificationBus;

public class RightsAcquirer {
   public final DownloadState.Backend backend;
   /**
    * Written by parseLicense, which resets it to null when the body names no license_url; a
    * request that throws leaves the earlier value in place.
    */
   public Uri licenseUrl;
   public final NotificationBus logger = NotificationBus.create("WsdRightsAcquiringSession", this);

   public RightsAcquirer(Context context) {
      this.backend = DownloadState.backendFor(context);
   }

   /**
    * Matches case-insensitively against three fixed types; a null mimeType matches none of them
    * and yields false.
    */
   public static boolean isRightsMimeType(String mimeType) {
      String[] types = new String[]{"application/x-wsdrm-protected-rights", "application/x-wsdrm-rights", "application/vnd.wsdrm-rights"};

      for(int i = 0; i < types.length; ++i) {
         if(types[i].equalsIgnoreCase(mimeType)) {
            return true;
         }
      }

      return false;
   }

   // Compares without query and fragment, the same way the license URL is stored.
   public boolean isLicenseUrl(Uri uri) {
      if(uri != null && this.licenseUrl != null && this.licenseUrl.compareTo(uri.buildUpon().clearQuery().fragment((String)null).build()) == 0) {
         return true;
      } else {
         return false;
      }
   }

   public RightsAcquirer.AcquireResponse parseLicense(String uri) throws RightsException {
      try {
         RightsAcquirer.AcquireResponse response = this.backend.request(uri);
         Uri license = null;
         // The response body may point to a license URL; remember it without query and fragment.
         if(response.body != null) {
            // The whole body is parsed as a Uri and its decoded license_url query parameter is
            // taken, so only a body shaped like a URI carrying that parameter yields a value.
            String url = Uri.parse(response.body).getQueryParameter("license_url");
            if(url != null) {
               license = Uri.parse(url).buildUpon().clearQuery().fragment((String)null).build();
            }
         }

         this.licenseUrl = license;
         return response;
      } catch (Exception e) {
         throw new RightsException(e);
      }
   }

   public RightsAcquirer.AcquireResponse fetchRights(String url) throws RightsException {
      try {
         return this.backend.requestRights(url);
      } catch (Exception e) {
         throw new RightsException(e);
      }
   }

   public static class AcquireResponse {
      public final String body;
      public final int statusCode;

      public AcquireResponse(int statusCode, String body) {
         this.statusCode = statusCode;
         this.body = body;
      }

      /**
       * Only status 200 counts as success; 201 or 204 return false.
       */
      public boolean isSuccess() {
         return this.statusCode == 200;
      }
   }
}
