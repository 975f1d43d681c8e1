/*
 * Declares the hooks for opening and closing extra WebView windows, plus a nested contract for a
 * transported flag.
 */
package app.webpages;

import android.os.Message;
import android.webkit.WebView;

/*
 * マルチウインドウを扱うクライアントの宣言
 *
 */
public interface MultiWindowChromeClient {
  /**
   * MultiWindowChromeClientKt.createWindow falls back to this only when its own transport handling
   * yields false.
   */
  public boolean onCreateWindow2(WebView view, boolean isDialog,
      boolean isUserGesture, Message resultMsg);
  public void onCloseWindow2(WebView window);

  public static interface WindowTransportable {
    public void setTransported(boolean value);
    public boolean getTransported();
    public boolean isWindowTransported();
    public void setWindowTransported();
  }
}
