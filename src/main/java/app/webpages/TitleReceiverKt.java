/*
 * Static behaviour for PagerAdapterMixin. initTitles sets the title map and the refresh runner.
 * receiveTitle stores a title and posts a delayed refresh. getTitleEntries finds the title for the
 * entry at a position. getPageTitle2 returns the received title, with getPageTitleSuper as the
 * fallback.
 */
package app.webpages;

import S3.V_2;
import S3.b0_2;
import W3.D_2;
import W3.L_2;
import X3.P0_2;
import app.webpages.TitleReceiver.PagerAdapterMixin;
import scala.runtime.BoxesRunTime;
import logging.NotificationBus;
import app.concurrent.RunnableAdapter;

public abstract class TitleReceiverKt {

	public static void initTitles(final PagerAdapterMixin self) {

	    // Starts the adapter's idToTitle from the value built from L_2.MODULE$, replacing any map
	    // held before.
	    self.idToTitle_$eq(
	        (D_2<Object, String>)
	          b0_2.MODULE$
	            .p()
	            .a(L_2.MODULE$));

	    // Wrapping NotifyDataSetChangedAction as a Runnable lets PostNotifyAction post it to a
	    // Handler.
	    self.setNotifyDataSetChangedRunner(
	        RunnableAdapter.MODULE$
	          .wrap(new NotifyDataSetChangedAction(self)));
	  }

	  public static CharSequence getPageTitle2(final PagerAdapterMixin self, int index) {
	    NotificationBus alarm = getTitleLogger(self);
	    new P0_2()
	      .p3("getPageTitle(")
	      .p3(BoxesRunTime.boxToInteger(index))
	      .p3("): ")
	      .p3(self.getReceivedTitle(index))
	      .toString();
	    alarm.getClass();
	    // PageTitleFallback holds getPageTitleSuper(index) back until p applies it on the
	    // received-title value.
	    return (CharSequence)self.getReceivedTitle(index).p(new PageTitleFallback(self, index));
	  }


	  public static V_2 getTitleEntries(final PagerAdapterMixin self, int index) {

	    // The entry at index is reached through entries().lift(), and PageIdMapper turns it into
	    // the section id used as the map key.
	    V_2 pageId =
	        ((V_2)self.entries().lift().apply_2(BoxesRunTime.boxToInteger(index))).r(new PageIdMapper(self));

	    final D_2 idToTitle = self.idToTitle();

	    // The map is read once here and captured in PageTitleLookup, so a later reassignment of
	    // idToTitle does not reach this lookup.
	    return pageId.m(new PageTitleLookup(self, idToTitle));
	  }

	  private static NotificationBus getTitleLogger(PagerAdapterMixin self) {
	    return NotificationBus
	        .create("TitleReceiver.PagerAdapter", self);
	  }

	  public static void receiveTitle(final PagerAdapterMixin self, int index, String title) {

	    // Stores the result of z2 with the boxed index and title back through idToTitle_$eq; the
	    // map is held only in the adapter's property.
	    self.idToTitle_$eq(
	        self.idToTitle()
	          .z2(BoxesRunTime.boxToInteger(index), title));

	    NotificationBus alarm = getTitleLogger(self);
	    new P0_2()
	      .p3("onReceivedTitle: ")
	      .p3(self.idToTitle())
	      .toString();
	    alarm.getClass();

	    // Posted only after the map is updated, so the delayed refresh runs against the stored
	    // title.
	    self.getUiHandler()
	      .foreach(new PostNotifyAction(self));

	  }
	}
