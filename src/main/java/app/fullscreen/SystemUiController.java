package app.fullscreen;

/**
 * clear() may do nothing; WindowSystemUiController leaves the bars as they are.
 */
public interface SystemUiController {
    /**
     * Clears the system ui state.
     */
    void clear();

    /**
     * Hides the system ui.
     */
    void hide();

    /**
     * Shows the system ui.
     */
    void show();
}
