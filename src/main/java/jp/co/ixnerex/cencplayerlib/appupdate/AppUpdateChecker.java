/*
 * Decides whether a newer release should be offered or forced, and reports the outcome through
 * UpdateCallback. Subclasses implement checkAndUpdate and use the protected helpers getStatus and
 * kickCallback. A version counts as allowed when it is at least the minimum and absent from the
 * revoked list. Revoked entries are version names that extractVersionCode turns into codes. For an
 * available update, kickCallback recommends it only after the postpone threshold stored in shared
 * preferences has passed, or when a latest release higher than the last one seen appears.
 */
package jp.co.ixnerex.cencplayerlib.appupdate;

import prefs.PrefStore;
import dummy.DummyValues;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AppUpdateChecker {
    /**
     * Used for preferences, string resources, dummy values and the package manager.
     */
    protected Context context;
    /**
     * Null when the one-argument constructor was used; kickCallback then reports nothing.
     */
    protected UpdateCallback callback;

    public AppUpdateChecker(Context context) {
        this.context = context;
    }

    public AppUpdateChecker(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public enum UpdateStatus {
        None,
        UpdateAvailable,
        ForceUpdate,
    }

    public interface UpdateCallback {
        void onResult(boolean availableUpdate);
        void onNone();
        void onForceUpdate();
    }

    public abstract void checkAndUpdate(FragmentActivity activity);

    /**
     * Anything other than None needs latestVer > currentVer, because isANewerB(a, b) means a > b.
     * A latest release that is itself not allowed is not offered; an allowed current version gets
     * the offer, a disallowed one must update.
     */
    protected UpdateStatus getStatus(int currentVer, int latestVer, int minimumVer, JSONArray revokedArray) {
        // Example: current 10, latest 12, minimum 11, no revoked entries. 12 is allowed but 10 is
        // below the minimum, so ForceUpdate; with minimum 9 the result would be UpdateAvailable.
        if (isANewerB(latestVer, currentVer)) {
            if (!isAllowedVersion(latestVer, minimumVer, revokedArray)) {
                return UpdateStatus.None;
            } else if (isAllowedVersion(currentVer, minimumVer, revokedArray)) {
                return UpdateStatus.UpdateAvailable;
            } else {
                return UpdateStatus.ForceUpdate;
            }
        } else {
            return UpdateStatus.None;
        }
    }

    protected void kickCallback(UpdateStatus status) {
        // With no latest version, only the date threshold can make onResult recommend.
        kickCallback(status, null);
    }

    protected void kickCallback(UpdateStatus status, @Nullable Integer latestVer) {
        switch (status) {
            case UpdateAvailable:
                if (callback == null) {
                    return;
                }
                boolean doRecommend = false;
                // Short-circuit: when the threshold has passed, updatedLatestRelease is not
                // called, so the stored last version is not refreshed on that run.
                if (nowIsTheTime(context) || updatedLatestRelease(context, latestVer)) {
                    doRecommend = true;
                }
                callback.onResult(doRecommend);
                break;
            case ForceUpdate:
                if (callback == null) {
                    return;
                }
                callback.onForceUpdate();
                break;
            // None and any other status end in onNone.
            default:
                if (callback == null) {
                    return;
                }
                callback.onNone();
                break;
        }
    }

    protected static boolean nowIsTheTime(Context context) {
        // Same preferences file and key that RecommendDialogFragment.postponeCheck writes.
        String prefsName = context.getPackageName() + ".UPDATE_SUPPORT_PREF";
        // Defaults to 0 when nothing is stored, so the first check is always past the threshold.
        Long threshold = PrefStore.get(context, prefsName,
                context.getString(StringResources.lastCheckDateKey), 0L);
        long now = System.currentTimeMillis();
        return threshold < System.currentTimeMillis();
    }

    protected static boolean updatedLatestRelease(Context context, Integer latestVer) {
        if (latestVer == null) {
            return false;
        }
        String prefsName = context.getPackageName() + ".UPDATE_SUPPORT_PREF";
        // Reads before it writes, so it returns true only the first time a higher latest version
        // is seen. Example: stored 12 and latest 13 give true and store 13; the next call with 13
        // gives false.
        int lastCheckedVer = PrefStore.get(context, prefsName,
                context.getString(StringResources.lastVersionKey), 0);
        PrefStore.put(context, prefsName, context.getString(StringResources.lastVersionKey), latestVer);
        return lastCheckedVer < latestVer;
    }

    protected boolean isANewerB(int versionCodeA, int versionCodeB) {
        return versionCodeA > versionCodeB;
    }

    protected boolean isAllowedVersion(int versionCode, int minimum, JSONArray revokedArray) {
        return !isRevoked(versionCode, revokedArray) && isMinimum(versionCode, minimum);
    }

    protected boolean isMinimum(int versionCode, int minimum) {
        return versionCode >= minimum;
    }

    protected boolean isRevoked(int versionCode, JSONArray revokedArray) {
        try {
          // A JSONException stops the scan, and the method then returns false.
          for (int i = 0; i < revokedArray.length(); i++) { // get [version(int)] of revoked
              int revokedVersionCode = extractVersionCode(revokedArray.getString(i));
              if (versionCode == revokedVersionCode) return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }
        return false;
    }

    protected int extractVersionCode(String versionName) {
        String[] ver = versionName.split("\\.");
        int versionCode = 0;
        try {
            if (ver.length < 4) throw new IllegalArgumentException();
            versionCode = Integer.parseInt(ver[2] + ver[3]);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    protected String getDummyLatestRelease(String key) {
        return DummyValues.latestRelease(context, key);
    }

    protected String getDummyMinimumVersion(String key) {
        return DummyValues.minimumVersion(context,key);
    }

    protected JSONArray getDummyRevokedArray(String key) {
        String arrayString = DummyValues.revokedArray(context, key);
        // Starts empty, so a parse failure returns an empty array, meaning nothing is revoked.
        JSONArray versionArray = new JSONArray();
        try {
            versionArray = new JSONArray(arrayString);
        } catch (JSONException e) {}
        return versionArray;
    }

    protected PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package manager cannot find this app's own package.
            return null;
        }
    }
}
