/*
 * Contract for turning on edge-to-edge drawing for an activity and applying window insets to a
 * view it shows.
 */
package app.rights2;

import android.view.View;

import androidx.activity.ComponentActivity;

public interface EdgeToEdgeStrategy {

    public void enableEdgeToEdge(ComponentActivity activity);

    public void applyInsets(ComponentActivity activity, View view);

}
