package gesture;

/**
 * How the picture fills the view.
 */
public final class ScaleConfig {
    private ScaleConfig() {
    }

    public enum ScaleType {
        /** The whole picture, in its proportions, inside the view. */
        FIT,
        /** The view covered, in the picture's proportions; what overflows is cut. */
        FILL,
        /** The view covered exactly; the proportions give way. */
        STRETCH
    }
}
