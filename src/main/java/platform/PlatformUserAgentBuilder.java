package platform;

import android.content.Context;

import java.util.Map;

import device.UserAgentBuilder;

/**
 * A user agent that also names the device: each entry becomes a "key/value; " part, e.g.
 * "AndroidToaster/p/1.0 (app/x; platform/Android; )".
 */
public class PlatformUserAgentBuilder extends UserAgentBuilder {

    public PlatformUserAgentBuilder(Context context, String installationId) {
        super(context, installationId);
    }

    public String build(String prefix, String target, Map<String, String> deviceInfo) {
        final String userAgent = build(prefix, target);
        final StringBuilder parts = new StringBuilder();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            parts.append(entry.getKey()).append("/").append(entry.getValue()).append("; ");
        }
        // The parts go inside the closing parenthesis.
        return userAgent.substring(0, userAgent.length() - 1) + parts + ")";
    }
}
