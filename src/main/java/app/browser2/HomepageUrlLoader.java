/*
 * Callback that receives a homepage URL string and loads it into the BrowserFragment reached
 * through its HomepageLoader owner, fetching that fragment's logger first, which creates the
 * logger on the first call.
 */
package app.browser2;

import X3.P0_2;

import logging.NotificationBus;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class HomepageUrlLoader extends j_2 implements Serializable {

	private final HomepageLoader owner;

	public HomepageUrlLoader(HomepageLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final Object apply_2(Object obj) {
		loadHomepage((String) obj);
		return BoxedUnit.UNIT;
	}

	public final void loadHomepage(String url) {
		NotificationBus holder = this.owner.getOwner().getLogger();
		String message = new P0_2().p3("onActivityCreated: loading ").p3(url).toString();
		this.owner.getOwner().loadPage(url);
	}
}
