/*
 * Keeps a SwipelessViewPager's swipeEnabled field in step with a boolean stored in default shared
 * preferences under pref_key_swipe_pages. The constructor applies the stored value immediately.
 * registerListener and unregisterListener attach and detach this object as a change listener, and
 * ResumeAction and PauseAction call them from the lifecycle helpers. When the preference is
 * absent, the value comes from the swipe_pages_default resource, which is parsed once and cached.
 */
package app.storage;

import S3.b0_2;

import W3.x0_2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.R;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

public class SwipePageSetting implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Cached resource default, valid only once loaded is true.
     */
    private boolean enabled;
    /**
     * Volatile so the unlocked read in isEnabled sees enabled, which is set before loaded.
     */
    private volatile boolean loaded;
    private final SwipelessViewPager pager;

    private boolean isEnabled() {
        return this.loaded ? this.enabled : loadEnabled();
    }

    // default value comes from a boolean string resource
    private boolean loadEnabled() {
        synchronized (this) {
            if (!this.loaded) {
                this.enabled = new x0_2(b0_2.MODULE$.w(this.pager.getContext().getString(R.string.swipe_pages_default))).toBoolean();
                // Set after enabled, so a reader that sees loaded as true also sees the parsed
                // default.
                this.loaded = true;
            }
            scala.runtime.BoxedUnit unitValue = scala.runtime.BoxedUnit.UNIT;
        }
        return this.enabled;
    }

    private String getPrefKey() {
        return this.pager.getContext().getString(R.string.pref_key_swipe_pages);
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this.pager.getContext());
    }

    private void applyPref(SharedPreferences sharedPreferences, String str) {
        boolean isEnabled = isEnabled();
        // The stored boolean wins; the cached default is used only when the key is absent.
        this.pager.swipeEnabled = sharedPreferences.getBoolean(str, isEnabled);
    }

    private String getPrefKeyName() {
        return getPrefKey();
    }

    public SwipePageSetting(SwipelessViewPager swipelessViewPager) {
        this.pager = swipelessViewPager;
        // The preference is applied before any listener is registered, so a new pager starts with
        // the stored value.
        refresh();
    }

    public void registerListener() {
        getPrefs().registerOnSharedPreferenceChangeListener(this);
    }

    public void unregisterListener() {
        getPrefs().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void refresh() {
        applyPref(getPrefs(), getPrefKeyName());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        String prefKey = getPrefKey();
        // Changes to other keys in the same preferences are ignored. A null key, which newer
        // platform versions send after clear, never matches, so clearing takes effect only at the
        // next refresh.
        if (str == null ? prefKey == null : str.equals(prefKey)) {
            applyPref(sharedPreferences, str);
        }
    }

    /**
     * Implemented by activities that use ActivityMixinHelper. The two long-named methods are what
     * it calls to run the superclass onPause and onResume before the setting is paused or resumed.
     */
    public interface SwipeActivity extends SwipePageSettingProvider {
        void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onPause();

        void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onResume();
    }

    public interface SwipeFragment extends SwipePageSettingProvider {
        void onHide();

        void onShow();
    }

    /**
     * Both getters return scala.Option, so a provider with no setting turns the lifecycle's
     * onResumeAll and onPauseAll into no-ops.
     */
    public interface SwipePageSettingProvider {
        scala.Option<SwipePageSetting> getSwipePageSetting();

        scala.Option<SwipelessViewPager> getSwipelessViewPager();
    }

    /**
     * Singleton: the static initializer builds the only instance, and the constructor stores that
     * instance in MODULE$.
     */
    public static class SwipePageSettingLifecycle {
        public static SwipePageSettingLifecycle MODULE$ = null;

        public void onResumeAll(SwipePageSettingProvider swipePageSettingProvider) {
            swipePageSettingProvider.getSwipePageSetting().foreach(new ResumeAction());
        }

        public void onPauseAll(SwipePageSettingProvider swipePageSettingProvider) {
            swipePageSettingProvider.getSwipePageSetting().foreach(new PauseAction());
        }

        static {
            new SwipePageSettingLifecycle();
        }

        public SwipePageSettingLifecycle() {
            MODULE$ = this;
        }
    }
}
