/*
 * Reads notification settings through the Settings base class: the activity class stored under
 * SettingKeys.ACTIVITY_CLASS and a NotificationActionFactory stored under
 * SettingKeys.ACTION_FACTORY, each returned as an Optional. CREATOR lets SettingsCreators build
 * instances from an AppAction.Source through the same constructor used directly.
 */
package app.notify;

import android.app.Activity;

import java.util.Optional;

import jp.co.ixnerex.cencplayerlib.offline.service.NotificationActionFactory;

import app.keys.SettingKeys;
import app.settings.AppAction;
import app.settings.Settings;
import app.settings.SettingsCreators;

/**
 * 通知の設定をまとめたもの。
 */
public class NotifyConfig extends Settings {

  /**
   * インスタンスを生成するためのオブジェクト。
   */
  public static final SettingsCreators.Creator<NotifyConfig> CREATOR = SettingsCreators.of(NotifyConfig::new);

  /**
   * コンストラクタ。
   *
   * @param source 元となるオブジェクト。
   */
  public NotifyConfig(final AppAction.Source source) {
    super(source);
  }

  /**
   * アクティビティのクラスを取得する。
   *
   * @return アクティビティのクラス。
   */
  public Optional<Class<? extends Activity>> getActivityClass() {
    return findClass(SettingKeys.ACTIVITY_CLASS);
  }

  /**
   * アクションを生成するオブジェクトを取得する。
   *
   * @return アクション生成オブジェクト。
   */
  public Optional<NotificationActionFactory> getActionFactory() {
    return findInstance(NotificationActionFactory.class, SettingKeys.ACTION_FACTORY);
  }

}
