/*
 * Builds the main settings screen from several preference XML files, two of which are added only
 * when resources enable them, and then passes the filled screen to PreferenceScreenSetup and
 * SettingsPreferenceScreen. A lazily built SettingsHolder tracks five list preference keys,
 * refreshing their summaries and listening to SharedPreferences between onResume and onPause.
 * LifecycleHelper and OrientationHelper are attached in the constructor and take over start/stop
 * and create/destroy handling. They reach the base class only through the forwarding methods here,
 * and the orientation listener is kept in a field through the setter and getter.
 */
package jp.co.ixnerex.toaster.misc;

import app.preference.BasePreferenceActivity;
import app.browser.SettingsPreferenceScreen;
import cast.MainLooperHelper;
import fn.RangeOps;
import lifecycle.LifecycleHelper;
import lifecycle.LifecycleOwner;
import app.orientation.OrientationHost;
import app.orientation.OrientationHelper;
import reflect.ClassRefs;
import res.BoolRes;
import res.StringRes;
import res.XmlRes;
import settings.DefaultSettingsHandler;
import settings.SettingsHolder;
import settings.SettingsHolderFactory;
import app.storage.StorageModule;
import scala.collection.immutable.StringOps;
import theme.Styles;
import app.drm.video.PreferenceScreenSetup;

import android.os.Bundle;
import android.preference.ListPreference;

/**
 * Activityクラス（トースター設定画面）
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends BasePreferenceActivity implements LifecycleOwner, OrientationHost {
	// ===========================================================
	// Fields
	// ===========================================================
	/**
	 * Preferenceの管理用
	 */
	private SettingsHolder<ListPreference> settingsHolder;
	
	/**
	 * Volatile flag for the lazy settingsHolder; it is written only after the holder has been
	 * assigned.
	 */
	private volatile boolean initialized;
	
	/**
	 * 画面の向き管理用のリスナ
	 */
	private OrientationHost.PreferenceListener preferenceListener;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	public SettingsActivity() {
		// Both helpers are attached in the constructor, ahead of every lifecycle callback.
		LifecycleHelper.init(this);
		OrientationHelper.install(this);
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	/**
	 * アプリ固有のPreferenceの管理オブジェクトを取得する
	 * @return Preferenceの管理オブジェクト。
	 */
	private SettingsHolder<ListPreference> getSettingsHolder() {
		// Once the flag is true, the holder is returned without locking.
		if (initialized) {
			return settingsHolder;
		} else {
			return initSettingsHolder();
		}
	}
	
	/**
	 * Preferenceの管理オブジェクトを一度だけ生成する
	 * @return Preferenceの管理オブジェクト。
	 */
	private SettingsHolder initSettingsHolder() {
		// The flag is rechecked under the lock, so concurrent first callers build just one holder.
		// The holder needs the screen that onCreate fills.
		synchronized (this) {
			if (!initialized) {
				// Tracks the five keys PREF_A through PREF_E, using the ListPreference class tag.
				settingsHolder = SettingsHolderFactory.MODULE$.create(getPreferenceScreen(),
						RangeOps.MODULE$.asSet(new int[]{
								StringRes.PREF_A, StringRes.PREF_B, StringRes.PREF_C,
								StringRes.PREF_D, StringRes.PREF_E}),
						ClassRefs.MODULE$.classTag(ListPreference.class),
						MainLooperHelper.MODULE$.create(), DefaultSettingsHandler.MODULE$);
				initialized = true;
			}
		}
		return settingsHolder;
	}
	
	/** {@inheritDoc} */
	@Override
	public void superOnStart() {
		// Forwards to the base onStart, which the onStart override below skips in favour of
		// LifecycleHelper.
		super.onStart();
	}
	
	/** {@inheritDoc} */
	@Override
	public void superOnStop() {
		super.onStop();
	}
	
	/**
	 * 画面の向き管理用のリスナを取得する
	 * @return 画面の向き管理用のリスナ。
	 */
	@Override
	public OrientationHost.PreferenceListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener() {
		// Returns the listener last stored through the setter below; it is null until the
		// orientation helper has stored one.
		return preferenceListener;
	}
	
	/**
	 * 基底クラスのonCreateを直接呼び出す
	 */
	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(Bundle bundle) {
		// This is the only route in this class to the base onCreate, because the onCreate override
		// below never calls super.onCreate itself.
		super.onCreate(bundle);
	}
	
	/**
	 * 基底クラスのonDestroyを直接呼び出す
	 */
	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy() {
		// This is likewise the only route to the base onDestroy, because the onDestroy override
		// below calls only OrientationHelper.destroy.
		super.onDestroy();
	}
	
	/**
	 * 画面の向き管理用のリスナを設定する
	 * @param listener 画面の向き管理用のリスナ。
	 */
	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(OrientationHost.PreferenceListener listener) {
		// Keeps the listener that the orientation helper supplies, so the getter above can return
		// it.
		preferenceListener = listener;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// テーマの適用
		getTheme().applyStyle(Styles.Toaster.THEME, false);
		// ストレージの初期化
		StorageModule.MODULE$.initStorage(this);
		// 画面の向き管理の開始
		OrientationHelper.create(this, savedInstanceState);
		// PreferenceScreenの読み込み
		setTitle(StringRes.SETTINGS_TITLE);
		// The order of these calls sets the order of sections on the screen: main, general,
		// optional, extra, lab, last.
		addPreferencesFromResource(XmlRes.SETTINGS_MAIN);
		addPreferencesFromResource(XmlRes.SETTINGS_GENERAL);
		// 文字列リソースが空でなければ追加の設定を読み込む
		StringOps optionalSettings = new StringOps(
				RangeOps.MODULE$.wrapString(getString(StringRes.OPTIONAL_SETTINGS_VALUE)));
		// The optional section is added only when the OPTIONAL_SETTINGS_VALUE string has at least
		// one character.
		if (optionalSettings.nonEmpty()) {
			addPreferencesFromResource(XmlRes.SETTINGS_OPTIONAL);
		}
		addPreferencesFromResource(XmlRes.SETTINGS_EXTRA);
		// The lab section is included only when the SHOW_LAB_SECTION boolean resource is true.
		if (getResources().getBoolean(BoolRes.SHOW_LAB_SECTION)) {
			addPreferencesFromResource(XmlRes.SETTINGS_LAB);
		}
		addPreferencesFromResource(XmlRes.SETTINGS_LAST);
		// PreferenceScreenの設定
		PreferenceScreenSetup.MODULE$.populatePreferences(getPreferenceScreen());
		// Both setup steps run after every XML file has been added, so they see the complete
		// screen.
		new SettingsPreferenceScreen(this).setupPreferences();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		// super.onDestroy is not called here; teardown goes to OrientationHelper, and the base
		// onDestroy stays reachable through the forwarding method above.
		OrientationHelper.destroy(this);
	}
	
	/** {@inheritDoc} */
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		// Summaryの設定
		getSettingsHolder().refresh();
		// The listener is registered after refresh, so the summaries start from the stored values.
		getSettingsHolder().registerListener(getPreferenceScreen().getSharedPreferences());
	}
	
	/** {@inheritDoc} */
	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		// The listener is removed before super.onPause, matching the registration made in
		// onResume.
		getSettingsHolder().unregisterListener(getPreferenceScreen().getSharedPreferences());
		super.onPause();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStart() {
		// Start handling is handed to LifecycleHelper; the base onStart is reached only through
		// superOnStart.
		LifecycleHelper.onStart(this);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStop() {
		// Stop handling works the same way, with the base onStop reached through superOnStop.
		LifecycleHelper.onStop(this);
	}
}
