/*
 * Supplies a sort-order submenu for a menu item, rebuilt each time it opens with the stored sort
 * type checked.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.view.MenuInflater;
import android.view.SubMenu;
import android.view.View;

import androidx.core.view.ActionProvider;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.IntegerIds;

public class MySortActionProvider extends ActionProvider
{

	public MySortActionProvider(Context context)
	{
		super(context);
	}

	@Override
	public View onCreateActionView()
	{
		return null;
	}

	@Override
	public void onPrepareSubMenu(SubMenu subMenu)
	{
		subMenu.clear();

		// 並び順
		new MenuInflater(getContext()).inflate(IntegerIds.integer_2131689490, subMenu);
		// Group 0 covers items declared without a group, so they act as single-choice options. The
		// stored ordinal indexes the inflated items, so their order must follow the sort types.
		subMenu.setGroupCheckable(0, true, true);
		subMenu.getItem(OfflineContentHelper.getSortTypeOrdinal(getContext())).setChecked(true);
	}

	@Override
	public boolean hasSubMenu()
	{
		return true;
	}
}
