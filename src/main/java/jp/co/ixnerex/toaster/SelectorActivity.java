/*
 * Entry activity that hands itself to the tab model stored in TabPreferences to launch, then
 * finishes at once, so it never stays on screen; its options menu is the selector menu followed by
 * the common menu.
 */
package jp.co.ixnerex.toaster;

import res.MenuRes;
import app.storage.TabPreferences;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public class SelectorActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TabPreferences pref = new TabPreferences(this);
		pref.getTabModel().launch(this);

		// Runs right after the launch so this activity leaves the back stack.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuRes.selector, menu);
		getMenuInflater().inflate(MenuRes.common, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
