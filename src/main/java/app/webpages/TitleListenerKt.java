/*
 * Static behaviour for TitleListener: notifyTitleListener first passes the title to the listener's
 * own onTitle, then to TitleDispatcher, which carries it on to the page adapter.
 */
package app.webpages;

import android.webkit.WebView;
import X3.P0_2;
import app.webpages.TitleReceiver.TitleListener;
import logging.NotificationBus;

public abstract class TitleListenerKt {

	
	public static void prepareListener(TitleListener self) {
		
	}
	 public static void notifyTitleListener(TitleListener self, final WebView view, String title) {
	    NotificationBus alarm = NotificationBus.of(view);
	    new P0_2()
	      .p3("onReceivedTitle: ")
	      .p3(title)
	      .toString();
	    alarm.getClass();
	    self.onTitle(view, title);
	    // Runs after onTitle, so the listener sees the title before the adapter chain does.
	    TitleDispatcher.MODULE$.dispatchTitle(view, title);

	  }
	
}
