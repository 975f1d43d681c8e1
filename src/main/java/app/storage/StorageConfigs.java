/*
 * Holds the app's feature switches. They are read once from resources and application info when
 * AppConfig.init runs, and shared through one static instance. getInstance, get and getConfig all
 * return that instance, which stays null until init is called. Most flags are boolean strings in
 * resources, and several getters are aliases over the same field.
 */
package app.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import res.ArrayRes;
import res.StringRes;

public class StorageConfigs {
    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }

    public static AppConfig get() {
        return getInstance();
    }

    public static AppConfig getConfig() {
        return getInstance();
    }

    public static class AppConfig {
        /**
         * Set only by init; every reader sees null before the first init call.
         */
        private static AppConfig instance;

        static AppConfig getInstance() {
            return instance;
        }

        /**
         * Builds a new instance on each call; callers that kept the earlier instance still hold
         * its old values.
         */
        public static void init(final Context context) {
            instance = new AppConfig(context);
        }

        private final int appFlags;
        private final String packageName;
        private final String intentActionPrefix;
        private final boolean featureExtended;
        private final boolean featureEnabled;
        private final boolean extraEnabled;
        private final boolean optionEnabled;
        private final boolean localTabsHidden;
        private final boolean emptyFlag;
        private final boolean browserOptionEnabled;
        private final boolean noExtraDirs;
        private final boolean settingEnabled;
        private final boolean secondaryEnabled;
        private final boolean tertiaryEnabled;

        private AppConfig(final Context context) {
            this.appFlags = context.getApplicationInfo().flags;
            this.packageName = context.getPackageName();
            // Example: for package org.sample the prefix is org.sample.intent.action., and an
            // action name is appended after it.
            this.intentActionPrefix = packageName + ".intent.action.";
            // Boolean.valueOf(String) is true only for the text true, ignoring case, so any other
            // resource text gives false.
            this.featureEnabled = Boolean.valueOf(context.getString(StringRes.feature_enabled));
            // The extended feature can be true only when the base feature is on.
            this.featureExtended = featureEnabled && Boolean.valueOf(context.getString(StringRes.feature_extended));
            this.extraEnabled = Boolean.valueOf(context.getString(StringRes.extra_enabled));
            this.optionEnabled = Boolean.valueOf(context.getString(StringRes.option_enabled));
            this.localTabsHidden = Boolean.valueOf(context.getString(StringRes.local_tabs_hidden));
            String value = context.getString(StringRes.browser_url);
            // The browser URL is not kept; only whether it is empty is stored. When it is empty,
            // browserOptionEnabled is false and its resource is not read.
            this.emptyFlag = TextUtils.isEmpty(value);
            this.browserOptionEnabled = emptyFlag ? false : Boolean.valueOf(context.getString(StringRes.browser_option_enabled));
            // True when the extra_dirs array resource has no items; TabRegistry then leaves out
            // the help tab.
            this.noExtraDirs = context.getResources()
                    .getStringArray(ArrayRes.extra_dirs)
                    .length == 0;
            this.settingEnabled = Boolean.valueOf(context.getString(StringRes.setting_enabled));
            this.secondaryEnabled = Boolean.valueOf(context.getString(StringRes.secondary_enabled));
            this.tertiaryEnabled = Boolean.valueOf(context.getString(StringRes.tertiary_enabled));
        }

        public String getIntentActionPrefix() {
            return intentActionPrefix;
        }

        public boolean isEmptyFlag() {
            return emptyFlag;
        }

        public boolean isDebuggable() {
            // Reads the debuggable bit from the application flags captured at construction, so
            // later changes are not seen.
            if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            } else {
                return false;
            }
        }

        public boolean isLocalTabsHidden() {
            return localTabsHidden;
        }

        public boolean hasNoExtraDirs() {
            return noExtraDirs;
        }

        public boolean isBrowserOptionEnabled() {
            return browserOptionEnabled;
        }

        public boolean isOptionEnabled() {
            return optionEnabled;
        }

        public boolean isFeatureEnabled() {
            return featureEnabled;
        }

        public boolean isSettingEnabled() {
            return settingEnabled;
        }

        /**
         * Downloads go with the local tabs: hiding them disables the download links too.
         */
        public boolean downloadsDisabled() {
            return localTabsHidden;
        }

        /**
         * Alias of downloadsDisabled; it reads localTabsHidden, the same field that
         * isLocalTabsHidden returns.
         */
        public boolean isDownloadDisabled() {
            return downloadsDisabled();
        }

        /**
         * Without a browser URL there is no built-in web view to open other apps from.
         */
        public boolean builtinWebDisabled() {
            return emptyFlag;
        }

        public boolean isDebugEnabled() {
            return isDebuggable();
        }

        /**
         * Whether "stream" links play their URL.
         */
        public boolean streamingEnabled() {
            return featureEnabled;
        }

        /**
         * Whether the settings offer a choice of storage.
         */
        public boolean isStorageSelectionEnabled() {
            return optionEnabled;
        }

        /**
         * Whether the player fetches the rights again for each playback.
         */
        public boolean reacquireRights() {
            return extraEnabled;
        }

        /**
         * Reads secondaryEnabled, the only getter in this class for that flag.
         */
        public boolean showsStreamingTitle() {
            return secondaryEnabled;
        }
    }
}
