/*
 * Shows the about screen as a preference list: it applies the app theme, loads the about
 * preferences and fills the version entry's summary with the version name read through
 * AppVersionToaster. Start and stop are handed to LifecycleHelper, which gets this activity in the
 * constructor and can reach the base onStart and onStop through superOnStart and superOnStop.
 */
package jp.co.ixnerex.toaster.misc;

import app.preference.BasePreferenceActivity;
import lifecycle.LifecycleHelper;
import lifecycle.LifecycleOwner;
import res.StringRes;
import res.XmlRes;
import app.storage.AppVersionToaster;
import theme.Styles;

import android.os.Bundle;
import android.preference.Preference;

/**
 * Activityクラス（アバウト設定画面）
 */
@SuppressWarnings("deprecation")
public class AboutPrefActivity extends BasePreferenceActivity implements LifecycleOwner {
	// ===========================================================
	// Constructors
	// ===========================================================
	public AboutPrefActivity() {
		// The activity is handed to LifecycleHelper in the constructor, before Android calls any
		// lifecycle method on it.
		LifecycleHelper.init(this);
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	/**
	 * {@link android.preference.PreferenceActivity#onStart()}を直接呼び出す
	 * @see LifecycleOwner#superOnStart()
	 */
	@Override
	public void superOnStart() {
		// Gives direct access to the base onStart, because the onStart override below passes
		// control to LifecycleHelper and does not call super itself.
		super.onStart();
	}
	
	/**
	 * {@link android.preference.PreferenceActivity#onStop()}を直接呼び出す
	 * @see LifecycleOwner#superOnStop()
	 */
	@Override
	public void superOnStop() {
		super.onStop();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// テーマの適用
		getTheme().applyStyle(Styles.Toaster.THEME, false);
		// 基底クラスの呼出
		super.onCreate(savedInstanceState);
		// Preferenceの読み込み
		setTitle(StringRes.ABOUT_TITLE);
		// The about preferences must be on the screen before updateVersionSummary runs, because
		// that method looks up the version entry on this screen by its key.
		addPreferencesFromResource(XmlRes.ABOUT_PREFS);
		// バージョン情報の表示テキストを構築
		updateVersionSummary();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStart() {
		LifecycleHelper.onStart(this);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStop() {
		LifecycleHelper.onStop(this);
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * バージョン情報の表示テキストを構築
	 */
	private void updateVersionSummary() {
		AppVersionToaster version = new AppVersionToaster(this);
		Preference pref = getPreferenceScreen().findPreference(
				getString(StringRes.VERSION_PREF_KEY));
		// The version name is substituted into the VERSION_SUMMARY format string. If the loaded
		// XML has no entry with the version key, findPreference returns null and this call throws
		// a NullPointerException.
		pref.setSummary(getString(StringRes.VERSION_SUMMARY, version.getVersionName()));
	}
}
