/*
 * Defines the session, listener and error-handler contracts, and creates sessions as SessionImpl
 * bound to the application context of whatever Context is passed. Options is an immutable set of
 * three flags whose with methods return a copy only when a flag actually changes. ErrorDispatcher
 * routes one exception to the ErrorHandler method that matches its type.
 */
package app.rights.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;

import app.rights.MediaInfo2;
import app.rights.SessionImpl;
import errors.HttpStatusException;
import errors.InvalidLicenseException;
import errors.NetworkException;
import errors.RightsException;
import errors.ServerException;

public class SessionFactory {
   public static SessionFactory.Session2 create(Context context, SessionFactory.SessionListener listener) {
      return new SessionImpl(context.getApplicationContext(), listener);
   }

   public static class Options {
      /**
       * enabled is true; cached and strict are false.
       */
      public static final SessionFactory.Options DEFAULT = new SessionFactory.Options(true, false, false);
      public final boolean cached;
      public final boolean enabled;
      public final boolean strict;

      public Options(boolean enabled, boolean cached, boolean strict) {
         this.enabled = enabled;
         this.cached = cached;
         this.strict = strict;
      }

      public SessionFactory.Options withStrict(boolean strict) {
         // Returns this when unchanged, so DEFAULT.withStrict(false) is DEFAULT itself and
         // identity checks against DEFAULT still hold; the other two with methods behave the same
         // way.
         return this.strict == strict?this:new SessionFactory.Options(this.enabled, this.cached, strict);
      }

      public SessionFactory.Options withCached(boolean cached) {
         return this.cached == cached?this:new SessionFactory.Options(this.enabled, cached, this.strict);
      }

      public SessionFactory.Options withEnabled(boolean enabled) {
         return this.enabled == enabled?this:new SessionFactory.Options(enabled, this.cached, this.strict);
      }
   }

   public static class ErrorDispatcher {
      public final SessionFactory.ErrorHandler handler;

      public ErrorDispatcher(SessionFactory.ErrorHandler handler) {
         this.handler = handler;
      }

      /**
       * Rethrows e so the catch clauses pick the handler by type; the first matching clause wins,
       * and anything not listed, including runtime exceptions, reaches onUnknownError. A null e
       * makes throw raise NullPointerException, which also lands in onUnknownError. An exception
       * thrown by a handler method leaves dispatch, because the catch clauses do not cover one
       * another.
       */
      public void dispatch(Exception e) {
         try {
            throw e;
         } catch (RightsException rightsError) {
            this.handler.onRightsError(rightsError);
         } catch (URISyntaxException badUri) {
            this.handler.onBadUri(badUri);
         } catch (ServerException serverError) {
            this.handler.onServerError(serverError);
         } catch (NetworkException networkError) {
            this.handler.onNetworkError(networkError);
         } catch (HttpStatusException statusError) {
            // HttpStatusException is reported through onNotAllowed.
            this.handler.onNotAllowed(statusError);
         } catch (FileNotFoundException notFound) {
            this.handler.onFileNotFound(notFound);
         } catch (InvalidLicenseException invalidLicense) {
            this.handler.onInvalidLicense(invalidLicense);
         } catch (Exception other) {
            this.handler.onUnknownError(other);
         }
      }
   }

   public interface ErrorHandler {
      void onBadUri(URISyntaxException error);

      void onFileNotFound(FileNotFoundException error);

      void onInvalidLicense(InvalidLicenseException error);

      void onNetworkError(NetworkException error);

      void onNotAllowed(HttpStatusException error);

      void onRightsError(RightsException error);

      void onServerError(ServerException error);

      void onUnknownError(Exception error);
   }

   /**
    * Extends Closeable, so a session can be closed with try-with-resources; open takes the target
    * Uri together with Options such as Options.DEFAULT.
    */
   public interface Session2 extends Closeable {
      void clearState();

      String getContentType();

      MediaInfo2 getAcquireInfo();

      ContentDetails getContentDetails();

      String getContentId();

      Uri getUri();

      boolean isActive();

      boolean isStreaming();

      boolean onActivityResult(int requestCode, Intent data);

      void open(Uri uri, SessionFactory.Options options);

      void restoreState(Bundle state);

      void saveState(Bundle state);

      void setLicenseUri(Uri uri);
   }

   public interface SessionListener {
      void onError(Exception error);

      void onLicenseUrl(Uri uri);

      void onSession(RightsIntentExtras extras);
   }
}
