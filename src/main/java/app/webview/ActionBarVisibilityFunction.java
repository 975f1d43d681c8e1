/*
 * Shows or hides an activity's action bar and sets or clears its fullscreen window flag. apply_2
 * casts its argument to AppCompatActivity, applies both settings and returns BoxedUnit.UNIT.
 */
package app.webview;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

public final class ActionBarVisibilityFunction extends j4.j_2 implements Serializable {
    /**
     * Both values are fixed at construction. FullScreenController.setFullscreen always passes them
     * as opposites.
     */
    private final boolean fullscreen;
    private final boolean showActionBar;

    public ActionBarVisibilityFunction(boolean z, boolean z2) {
        this.fullscreen = z;
        this.showActionBar = z2;
    }

    @Override
    public final Object apply_2(Object v1) {
        updateActionBar((AppCompatActivity) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void updateActionBar(AppCompatActivity activity) {
        // getSupportActionBar() is used without a check, so the activity must have a support
        // action bar.
        if (this.showActionBar) {
            activity.getSupportActionBar().show();
        } else {
            activity.getSupportActionBar().hide();
        }
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN
        activity.getWindow().setFlags(!this.fullscreen ? 0 : 1024, 1024);
    }
}
