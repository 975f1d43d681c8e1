/*
 * Static helpers that carry the shared behaviour of a MultiWindowChromeClient. closeWindow and
 * createWindow first run the window-specific path through a TypeCast chain. After that, they hand
 * over to the client's own onCloseWindow2 or onCreateWindow2 hook.
 */
package app.webpages;

import android.content.Context;
import android.os.Message;
import android.webkit.WebView;

import app.pager.CreatorIdentified;
import i4.e_2;
import logging.NotificationBus;
import cast.MainLooperHelper;
import cast.TypeCast;

/*
 * MultiWindowが使用され得るクライアントクラスの実装クラス
 *
 *
 ****************************************************/
public abstract class MultiWindowChromeClientKt {
	

	public static void prepareWindows(MultiWindowChromeClient self) {

	}
	
	/**
	 * A new NotificationBus tagged "MultiWindowChromeClient" is created on each call; closeWindow
	 * gets its bus this way.
	 */
	public static NotificationBus logger(MultiWindowChromeClient self) {
		return NotificationBus.create("MultiWindowChromeClient", self);
	}
	
	public static void closeWindow(MultiWindowChromeClient self, final WebView window) {
	    NotificationBus alarm = logger(self);
	    alarm.getClass();
	    // The TypeCast chain is given the window and CreatorIdentified's class, and WindowCloser2,
	    // holding the client and window, is passed to foreach on its result.
	    TypeCast.MODULE$
	      .a(window)
	      .a(e_2.MODULE$.r(CreatorIdentified.class), MainLooperHelper.MODULE$.a())
	      .foreach(new WindowCloser2(self, window));
	    // Runs after the foreach whatever it did, so the client hook is reached on every close
	    // that does not throw.
	    self.onCloseWindow2(window);
	}
	
	/***********************************************************************
	 * ウインドウ作成を委譲する
	 *
	 ***********************************************************************/
	public static boolean createWindow(final MultiWindowChromeClient self, final WebView window, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
	    // Taken from the opener and handed to WindowCreator together with the client, the opener
	    // and the message.
	    Context context = window.getContext();
	    // The message's obj goes through the TypeCast chain with WebViewTransport's class, and
	    // WindowCreator is mapped over the result. Because || short-circuits, onCreateWindow2 is
	    // called only when q() gives false.
	    return TypeCast.MODULE$
	      .a(resultMsg.obj)
	      .a(e_2.MODULE$.r(WebView.WebViewTransport.class), MainLooperHelper.MODULE$.a())
	      .m(new WindowCreator(self, context, window, resultMsg))
	      .q() || self.onCreateWindow2(window, isDialog, isUserGesture, resultMsg);
	}

}
