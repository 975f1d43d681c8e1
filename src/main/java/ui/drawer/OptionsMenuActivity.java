/*
 * Host contract for OptionsMenuSupport: a collection whose elements are inflated as menu ids, a
 * check of whether the superclass handled the menu, and superclass hooks.
 */
package ui.drawer;

import T3.i1_2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

public interface OptionsMenuActivity {

  	public abstract i1_2<Object> menuItems();
  	public abstract boolean handledBySuper(i1_2<Object> activity);
  	public abstract void superOnCreate(Bundle savedInstanceState);
  	public abstract void superOnCreateOptionsMenu(Menu menu, MenuInflater menuInflater);
  
}
