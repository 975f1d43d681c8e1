package jp.co.ixnerex.cencplayerlib.appupdate.checker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.R;
import jp.co.ixnerex.cencplayerlib.appupdate.AppUpdateChecker;
import util.StreamUtils;

/**
 * The update check: fetches the version document (latest release, minimum version and revoked
 * versions, as "a.b.c.d" version names) from the version source named by the string
 * appUpdateVersionUrl, compares it with this app's version code and reports the status on the
 * main thread. A value a developer set in DummyValues replaces the fetched one. When the source
 * cannot be read, there is nothing to update to.
 */
public class AppUpdateMain extends AppUpdateChecker {
    static final String KEY_LATEST = "latest_release";
    static final String KEY_MINIMUM = "minimum_version";
    static final String KEY_REVOKED = "revoked_versions";

    public AppUpdateMain(Context context, UpdateCallback callback) {
        super(context, callback);
    }

    @Override
    public void checkAndUpdate(FragmentActivity activity) {
        final String url = context.getString(R.string.appUpdateVersionUrl);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject document = fetch(url);
            main.post(() -> report(document));
        }, "AppUpdateMain").start();
    }

    private void report(JSONObject document) {
        PackageInfo info = getPackageInfo(context);
        if (document == null || info == null) {
            kickCallback(UpdateStatus.None);
            return;
        }
        String latest = pick(getDummyLatestRelease(KEY_LATEST), document.optString(KEY_LATEST));
        String minimum = pick(getDummyMinimumVersion(KEY_MINIMUM), document.optString(KEY_MINIMUM));
        JSONArray revoked = getDummyRevokedArray(KEY_REVOKED);
        if (revoked.length() == 0) {
            JSONArray fetched = document.optJSONArray(KEY_REVOKED);
            revoked = fetched != null ? fetched : revoked;
        }
        int latestVer = extractVersionCode(latest);
        int minimumVer = extractVersionCode(minimum);
        kickCallback(getStatus(info.versionCode, latestVer, minimumVer, revoked), latestVer);
    }

    private static String pick(String override, String fetched) {
        return TextUtils.isEmpty(override) ? fetched : override;
    }

    /** The version document, or null on any failure. */
    private static JSONObject fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(StreamUtils.readBytes(in), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
