/*
 * Builds identification strings for the app. The installation id is read once and then cached, and
 * the version and label come from the package manager. toastMessage joins these into a user-agent
 * style message and adds an obsolete suffix when a string resource asks for it.
 */
package app.storage;

import S3.b0_2;

import W3.x0_2;

import X3.P0_2;

import android.content.Context;
import android.content.pm.PackageInfo;

import res.StringRes;

import device.InstallationId;
import device.UserAgentBuilder;

import scala.runtime.BoxedUnit;

public class AppVersionToaster {
  private final Context context;
  /**
   * Set last inside the lock, so a reader that sees true also sees cachedId; this lets
   * getInstallationId skip the lock after the first load.
   */
  private volatile boolean loaded;
  private String cachedId;

  public AppVersionToaster(final Context context) {
    this.context = context;
  }

  private final String loadInstallationId() {
    synchronized (this) {
      // Checked again under the lock, so two threads that both pass the unlocked check in
      // getInstallationId load the id only once.
      if (!loaded) {
        this.cachedId = InstallationId.withDefaultKey(context)
          .getId();
        loaded = true;
      }

      BoxedUnit unit = BoxedUnit.UNIT;
    }

    return cachedId;
  }

  public String getInstallationId() {
    return loaded ? cachedId : loadInstallationId();
  }

  public String getVersionName() {
    try {
      PackageInfo info;
      info = context.getPackageManager()
        .getPackageInfo(context.getPackageName(), 0);
      return info.versionName;
    } catch (Throwable thrown) {
      // Any failure, including the checked NameNotFoundException, is rethrown unchanged without
      // being declared.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The app's label, as the launcher shows it.
   */
  public String getAppName() {
    return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
  }

  public String buildMessage(final String software,
                             final String version) {
    return new UserAgentBuilder(context, getInstallationId()).build(software, version);
  }

  public String toastMessage(final String path) {
    b0_2 strings;
    // The obsolete flag is taken from the user_agent_obsolete string resource, not from code.
    boolean obsolete = new x0_2((strings = b0_2.MODULE$).w(context.getString(StringRes.user_agent_obsolete)))
      .toBoolean();
    String message;
    if (!obsolete) {
      // Both branches start from the same message built with an empty version; the obsolete branch
      // only adds a suffix that carries the installation id.
      message = buildMessage(path, "");
    } else {
      Object[] args = new Object[]{new P0_2().p3("Android Toaster ({").p3(getInstallationId()).p3("})").toString()};
      String suffix = new x0_2(strings.w(" obsolete( %s )")).format(strings.d(args));
      message = new P0_2().p3(buildMessage(path, "")).p3(suffix).toString();
    }

    return message;
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
