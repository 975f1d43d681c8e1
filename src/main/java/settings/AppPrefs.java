package settings;

/**
 * How the player's controller overlay looks: whether it is shown at all, and whether the bright
 * theme's container takes it.
 */
public final class AppPrefs {
    private final boolean overlayDisabled;
    private final boolean brightTheme;

    public AppPrefs(boolean overlayDisabled, boolean brightTheme) {
        this.overlayDisabled = overlayDisabled;
        this.brightTheme = brightTheme;
    }

    public boolean overlayDisabled() {
        return overlayDisabled;
    }

    public boolean brightTheme() {
        return brightTheme;
    }
}
