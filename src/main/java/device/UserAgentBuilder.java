/*
 * Assembles a user-agent string from an optional prefix, a fixed product token, the app's package
 * name and version name, and parenthesized parts for the installation id and target. forTarget,
 * withPrefix and forStreaming are shortcuts that each fill one of the two arguments of build.
 */
package device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Builds "[prefix ]AndroidToaster/<package>/<version> (<parts>)". For example, installation id "x", target
 * "streaming", package "p" and version "1.0" give "AndroidToaster/p/1.0 (app/x; target/streaming;
 * )".
 */
public class UserAgentBuilder {
    public final Context appContext;
    public final String installationId;

    public UserAgentBuilder(Context context, String installationId) {
        // Only the application context is kept, so the builder does not hold on to an activity
        // passed in.
        this.appContext = context.getApplicationContext();
        this.installationId = installationId;
    }

    public String forTarget(String target) {
        return build(null, target);
    }

    public String withPrefix(String prefix) {
        return build(prefix, null);
    }

    public String forStreaming() {
        return build(null, "streaming");
    }

    public String build(String prefix, String target) {
        String appPrefix;
        // A non-empty prefix gets exactly one trailing space: "abc" becomes "abc ", and "abc " is
        // kept as is; null and empty add nothing.
        if (TextUtils.isEmpty(prefix)) {
            appPrefix = "";
        } else if (prefix.endsWith(" ")) {
            appPrefix = prefix;
        } else {
            appPrefix = prefix + " ";
        }

        String packageName = appContext.getPackageName();
        UserAgentParts parts = new UserAgentParts();
        // Each part is left out when its value is null or empty, so with neither value the string
        // ends in " ()".
        if (!TextUtils.isEmpty(installationId)) {
            parts.buffer.append("app")
                  .append("/")
                  .append(installationId)
                  .append("; ");
        }
        if (!TextUtils.isEmpty(target)) {
            parts.buffer.append("target")
                  .append("/")
                  .append(target)
                  .append("; ");
        }
        String userAgentName = parts.toString();

        String versionName;
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the concatenation below writes the version as the text
            // null.
            versionName = null;
        }

        String userAgent = appPrefix
                + "AndroidToaster"
                + "/"
                + packageName
                + "/"
                + versionName
                + " (" + userAgentName + ")";
        return userAgent;
    }

    public static final class UserAgentParts {
        public final StringBuilder buffer = new StringBuilder();

        @Override
        public String toString() {
            return buffer.toString();
        }
    }
}
