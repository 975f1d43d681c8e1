/*
 * Preference screen for the player. On creation it themes the screen and fills it from XML. A
 * holder for list preferences (the media controller timeout key) is refreshed and registered with
 * the shared preferences on resume and unregistered on pause. The holder is built lazily on first
 * use, after onCreate has set up the preference screen it is given.
 */
package jp.co.ixnerex.toaster.video;

import app.browser.AboutPrefSettings;
import app.drm.video.PreferenceScreenSetup;

import scala.Predef$;

import lifecycle.LifecycleHelper;
import lifecycle.LifecycleHost;

import android.os.Bundle;
import android.preference.ListPreference;

import preference.PreferenceDefaults;
import preference.PreferenceHolder;
import preference.PreferenceHolderFactory;

import scala.reflect.ClassTag$;

import scala.runtime.BoxedUnit;

import res.StringRes;
import res.XmlRes;

import common.AppResourceIds;

import cast.MainLooperHelper;

import app.preference.BasePreferenceActivity;

/**
 * プリファレンスの表示を行うアクティビティ
 * 
 */
public class SettingsActivity extends BasePreferenceActivity implements LifecycleHost {
    /**
     * Volatile so that the unsynchronized check in getListPreferenceHolder sees a completed
     * initialization. It is set only after the holder field has been assigned.
     */
    private volatile boolean initialized;
    private PreferenceHolder<ListPreference> listPreferenceHolder;

    public SettingsActivity() {
        LifecycleHelper.attach(this);
    }

    @Override
    public void callSuperOnStart() {
        super.onStart();
    }

    @Override
    public void onStart() {
        LifecycleHelper.start(this);
    }

    @Override
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void onStop() {
        LifecycleHelper.stop(this);
    }

    /**
     * アクティビティ生成時に呼び出されます。
     * 
     * @param savedInstanceState アクティビティを生成するためのデータ
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the preference views are created with it.
        getTheme().applyStyle(AppResourceIds.style.preference_theme, false);
        super.onCreate(savedInstanceState);

        this.setTitle(StringRes.settings);

        // プリファレンス画面の表示
        this.addPreferencesFromResource(XmlRes.settings_preference);

        // Runs after the XML is added, because it works on the screen that
        // addPreferencesFromResource builds.
        PreferenceScreenSetup.MODULE$.populatePreferences(getPreferenceScreen());
        AboutPrefSettings.MODULE$.setupPreferences(this);
    }

    /**
     * アクティビティ一時停止時に呼び出されます。
     * サブクラスでこのメソッドをオーバーライドするときに 
     * super.onPause() を呼び出す必要があります。
     */
    @Override
    public void onPause() {
        // Unregisters before the superclass pauses, the reverse of onResume, where registration
        // follows super.onResume.
        this.getListPreferenceHolder().unregister(getPreferenceScreen().getSharedPreferences());
        super.onPause();
    }

    /**
     * アクティビティ再開時に呼び出されます。
     * サブクラスでこのメソッドをオーバーライドするときに 
     * super.onResume() を呼び出す必要があります。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refresh runs before register on every resume, and unregister in onPause undoes the
        // registration.
        this.getListPreferenceHolder().refresh();
        this.getListPreferenceHolder().register(getPreferenceScreen().getSharedPreferences());
    }

    // リストプリファレンスのホルダーを一度だけ生成する
    private PreferenceHolder initListPreferenceHolder() {
        // The flag is checked again under the activity's lock, so only one holder is created even
        // if two threads arrive together.
        synchronized (this) {
            if (!this.initialized) {
                this.listPreferenceHolder = PreferenceHolderFactory

                    .MODULE$.create(getPreferenceScreen(),
                        Predef$.MODULE$.wrapIntArray(new int[] {
                            StringRes.key_media_controller_timeout,
                        }),
                        ClassTag$.MODULE$.apply(ListPreference.class),
                        MainLooperHelper.MODULE$.mainHandler(),
                        PreferenceDefaults.MODULE$);
                this.initialized = true;
            }
            BoxedUnit unit = BoxedUnit.UNIT;
        }
        return this.listPreferenceHolder;
    }

    private PreferenceHolder<ListPreference> getListPreferenceHolder() {
        // The fast path reads the volatile flag without locking, and only calls made before the
        // flag is set go through initListPreferenceHolder.
        return this.initialized ? this.listPreferenceHolder : initListPreferenceHolder();
    }

}
