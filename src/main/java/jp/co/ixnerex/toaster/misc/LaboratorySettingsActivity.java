/*
 * Shows the laboratory settings screen and keeps the summary of its one list preference in step
 * with the stored value. onCreate loads the preference XML. A SettingsHolder covering the single
 * lab key is built lazily on first use, refreshed and registered on the screen's SharedPreferences
 * in onResume, and unregistered in onPause, so it listens only while the screen is resumed.
 */
package jp.co.ixnerex.toaster.misc;

import app.preference.BasePreferenceActivity;
import cast.MainLooperHelper;
import fn.RangeOps;
import reflect.ClassRefs;
import res.StringRes;
import res.XmlRes;
import settings.DefaultSettingsHandler;
import settings.SettingsHolder;
import settings.SettingsHolderFactory;
import theme.Styles;

import android.os.Bundle;
import android.preference.ListPreference;

/**
 * Activityクラス（トースターの研究室設定画面）
 */
@SuppressWarnings("deprecation")
public class LaboratorySettingsActivity extends BasePreferenceActivity {
	// ===========================================================
	// Fields
	// ===========================================================
	/**
	 * Preferenceの管理用
	 */
	private SettingsHolder<ListPreference> settingsHolder;
	
	/**
	 * 初期化済みならtrue
	 */
	private volatile boolean initialized;
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	/**
	 * アプリ固有のPreferenceの管理オブジェクトを取得する
	 * @return Preferenceの管理オブジェクト。
	 */
	public SettingsHolder<ListPreference> getSettingsHolder() {
		// Fast path: once the volatile flag reads true, the holder is returned without taking the
		// lock.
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
	private SettingsHolder<ListPreference> initSettingsHolder() {
		// Double-checked locking: the flag is tested again under the lock, so two callers racing
		// on first use create only one holder.
		synchronized (this) {
			if (!initialized) {
				// The holder is built from the preference screen, so it must not be requested
				// before onCreate has loaded LAB_PREFS. The key set here contains only
				// LAB_SETTING_KEY.
				settingsHolder = SettingsHolderFactory.MODULE$.create(getPreferenceScreen(),
						RangeOps.MODULE$.asSet(new int[]{StringRes.LAB_SETTING_KEY}),
						ClassRefs.MODULE$.classTag(ListPreference.class),
						MainLooperHelper.MODULE$.create(), DefaultSettingsHandler.MODULE$);
				// The flag is set only after the assignment, so any thread that reads true through
				// the volatile field also sees the holder.
				initialized = true;
			}
		}
		return settingsHolder;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// テーマの適用
		getTheme().applyStyle(Styles.Toaster.THEME, false);
		// 基底クラスの呼出
		super.onCreate(savedInstanceState);
		// Preferenceの読み込み
		addPreferencesFromResource(XmlRes.LAB_PREFS);
	}
	
	/** {@inheritDoc} */
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		// Summaryの設定
		getSettingsHolder().refresh();
		// refresh runs before the listener is registered, so the summaries start from the stored
		// values before any change notifications arrive.
		getSettingsHolder().registerListener(getPreferenceScreen().getSharedPreferences());
	}
	
	/** {@inheritDoc} */
	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		// The listener is removed before super.onPause, pairing each registration made in onResume
		// with one removal.
		getSettingsHolder().unregisterListener(getPreferenceScreen().getSharedPreferences());
		super.onPause();
	}
}
