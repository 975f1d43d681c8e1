/*
 * An identity function that Option.map uses to pass a tab page through unchanged, inside
 * TabPageMapper.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import androidx.fragment.app.Fragment;

import scala.runtime.AbstractFunction1;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class TabFragmentIdentity extends AbstractFunction1<Fragment, Fragment>
implements Serializable {
	public TabFragmentIdentity(TabPageMapper mapper) {
	}

	@Override
	public final Fragment apply(Fragment src) {
		return src;
	}
}
