package controls;

import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The player screen's presentation, drawn edge to edge: while playing, the system bars are hidden
 * (a swipe shows them for a while); while paused they show, and the overlay and the added views
 * are padded clear of them.
 */
public class PlayerUiController {
    private final Window window;
    private final List<View> views = new ArrayList<>();
    private boolean playing;

    public PlayerUiController(Window window, View overlay) {
        this.window = window;
        views.add(overlay);
    }

    public void init() {
        controller().setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public void onPlaying() {
        playing = true;
        refresh();
    }

    /**
     * The container holding the player is shown again in case it was hidden.
     */
    public void onPaused(View container) {
        playing = false;
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    public void addViews(View... added) {
        for (View view : added) {
            if (view != null && !views.contains(view)) {
                views.add(view);
            }
        }
    }

    /** Applies the current state again, for example after views were added. */
    public void refresh() {
        if (playing) {
            controller().hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller().show(WindowInsetsCompat.Type.systemBars());
        }
        for (View view : views) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            Insets bars = playing || insets == null
                    ? Insets.NONE
                    : insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
    }

    private WindowInsetsControllerCompat controller() {
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }
}
