/*
 * Singleton provider that offers one DeepLinkLauncher when the deep_link_launcher string resource
 * passes a nonEmpty check, and otherwise returns the array built through S3.a_2 for the Launcher
 * class.
 */
package app.deeplink;

import app.R;
import app.media.parse.PlayerLauncher;

import W3.x0_2;

import android.content.Context;

public final class DeepLinkLauncherProvider implements PlayerLauncher.LauncherProvider {
   public static DeepLinkLauncherProvider MODULE$ = null;

   static {
      // The static initializer creates the single instance, and the constructor publishes it in
      // MODULE$.
      new DeepLinkLauncherProvider();
   }

   private DeepLinkLauncherProvider() {
      MODULE$ = this;
   }

   public boolean isEnabled(Context context) {
      // The resource is read on every call, so its value is checked each time launchers are
      // requested.
      return (new x0_2(S3.b0_2.MODULE$.w(context.getString(R.string.deep_link_launcher)))).nonEmpty();
   }

   @Override
   public PlayerLauncher.Launcher[] getLaunchers(Context context) {
      if (this.isEnabled(context)) {
         Object[] launchers = new PlayerLauncher.Launcher[1];
         Object launcher = new DeepLinkLauncher();
         launchers[0] = (PlayerLauncher.Launcher)launcher;
         return (PlayerLauncher.Launcher[])launchers;
      } else {
         return (PlayerLauncher.Launcher[])(S3.a_2.MODULE$.a(W3.L_2.MODULE$, i4.e_2.MODULE$.r(PlayerLauncher.Launcher.class)));
      }
   }
}
