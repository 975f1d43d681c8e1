/*
 * Callback that, given a WebMaster, looks up the owning fragment's section through
 * homepages().getTitle and hands each result to HomepageUrlLoader, which loads it into the
 * fragment.
 */
package app.browser2;

import app.webpages.WebMaster;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class HomepageLoader extends j_2 implements Serializable {

	private final BrowserFragment owner;

	public HomepageLoader(BrowserFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final Object apply_2(Object obj) {
		loadHomepages((WebMaster) obj);
		return BoxedUnit.UNIT;
	}

	public final void loadHomepages(WebMaster webMaster) {
		webMaster.homepages().getTitle(this.owner.getArgs()).foreach(new HomepageUrlLoader(this));
	}

	/**
	 * Lets HomepageUrlLoader reach the fragment.
	 */
	public BrowserFragment getOwner() {
		return owner;
	}
}
