/*
 * Keeps a Back callback enabled from the moment the drawer at the stored gravity opens until it
 * closes, so the dispatcher routes Back into closing it; setDrawer must run before attach, because
 * attach reads the stored drawer and gravity.
 */
package layout;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Back closes the drawer while it is open; otherwise Back goes on to the activity.
 */
public class DrawerLayoutHelper {
    private DrawerLayout drawerLayout;
    private int gravity;

    public void setDrawer(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        this.gravity = gravity;
    }

    public void attach(ComponentActivity activity) {
        // Seeds the enabled flag from the drawer's state at attach time, since the listener below
        // only reacts to later open and close events.
        final OnBackPressedCallback closeOnBack = new OnBackPressedCallback(this.drawerLayout.isDrawerOpen(this.gravity)) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayoutHelper.this.drawerLayout.closeDrawer(DrawerLayoutHelper.this.gravity);
            }
        };
        // Tied to the activity's lifecycle, the callback takes part only while the activity is
        // started and is dropped when it is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(activity, closeOnBack);
        this.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                closeOnBack.setEnabled(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                closeOnBack.setEnabled(false);
            }
        });
    }
}
