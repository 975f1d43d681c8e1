/*
 * ActionBarDrawerToggle subclass that keeps its activity and DrawerLayout, and switches the
 * support action bar title as the drawer opens and closes, invalidating the options menu each
 * time. Call typicalInit after construction to register it as the layout's listener, optionally
 * add a shadow and enable the home button. Every title path needs a support action bar, because
 * getSupportActionBar returns null otherwise.
 */
package ui.drawer;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerToggle extends ActionBarDrawerToggle {
    private final DrawerLayout layout;
    private final AppCompatActivity activityRef;

  
  public AppCompatActivity activity() {
    return this.activityRef;
  }
  
  public DrawerLayout drawerLayout() {
    return this.layout;
  }
  
  public CharSequence getDrawerTitle() {
    return activity().getTitle();
  }
  
  /**
   * Both title getters return activity().getTitle(), so as written the open and closed titles are
   * the same text; overriding either one makes them differ.
   */
  public CharSequence getContentTitle() {
    return activity().getTitle();
  }
  
  public void updateActionBarTitle(int gravity)
  {
    CharSequence title;
    if (this.drawerLayout().isDrawerOpen(gravity)) {
      title = this.getDrawerTitle();
    } else {
      title = this.getContentTitle();
    }
    activity().getSupportActionBar().setTitle(title);
  }
  
  /**
   * Default gravity for updateActionBarTitle; typicalInit$default$2 returns the same value for
   * openDrawerGravity.
   */
  public int updateActionBarTitle$default$1()
  {
    return 8388611;
  }
  
  @Override
  public void onDrawerClosed(View drawerView)
  {
    super.onDrawerClosed(drawerView);
    activity().getSupportActionBar().setTitle(this.getContentTitle());
    activity().supportInvalidateOptionsMenu();
  }
  
  @Override
  public void onDrawerOpened(View drawerView)
  {
    super.onDrawerOpened(drawerView);
    activity().getSupportActionBar().setTitle(this.getDrawerTitle());
    activity().supportInvalidateOptionsMenu();
  }
  
  public void typicalInit(int shadowRes, int openDrawerGravity)
  {
    // Registering here is what routes the layout's open and close events to onDrawerOpened and
    // onDrawerClosed.
    drawerLayout().setDrawerListener(this);
    // A shadowRes of 0, the default, leaves the drawer without a shadow.
    if (shadowRes != 0) {
      drawerLayout().setDrawerShadow(shadowRes, openDrawerGravity);
    }
    activity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    activity().getSupportActionBar().setHomeButtonEnabled(true);
  }
  
  public int typicalInit$default$1()
  {
    return 0;
  }
  
  public int typicalInit$default$2()
  {
    return 8388611;
  }
  
  public DrawerToggle(final AppCompatActivity activityRef, final DrawerLayout layout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes)
  {
    super(activityRef, layout, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.activityRef = activityRef;
    this.layout = layout;
  }
}
