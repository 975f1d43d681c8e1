/*
 * After a tab is selected, reads the pager adapter's current primary fragment for
 * BarTabActivity.setCurrentTabByTag, which flatMaps over it; the result is empty when the adapter
 * reports no primary item.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import app.storage.Tab;

import scala.Option;

import androidx.fragment.app.Fragment;

import scala.runtime.AbstractFunction1;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class TabPageMapper extends AbstractFunction1<Tab, Option<Fragment>>
implements Serializable {
	private final BarTabActivity activity;

	public TabPageMapper(BarTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Option<Fragment> apply(Tab tab) {
		final Option<Fragment> page = activity.getTabController().getPagerAdapter().getCurrentPrimaryItem();
		return page.map(new TabFragmentIdentity(this));
	}
}
