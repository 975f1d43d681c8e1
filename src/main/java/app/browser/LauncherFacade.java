package app.browser;

import android.content.Context;
import android.os.Bundle;

public final class LauncherFacade {
  private LauncherFacade() {
    INSTANCE = this;
  }
  
  /**
   * url のクエリに従ってブラウザアプリの起動を試みる。
   *
   * @param context コンテキスト。
   * @param url 起動用のリンク文字列。
   * @param parameters ログ出力と Intent の extra の参照に使う Bundle。null 可。
   * */
  public void launch(Context context, String url, Bundle parameters) {
    // A new BrowserLauncher is made on each call, so the cached package info is not shared between
    // calls.
    new BrowserLauncher(context).launch(url, parameters);
  }
  
  public static LauncherFacade INSTANCE;

  static {
    LauncherFacade self = new LauncherFacade();
    INSTANCE = self;
  }
}
