/*
 * One-method contract that reports whether this object overlays the given Fragment.
 */
package ui.drawer;

public interface Overlaid {
    public boolean isOverlaid(androidx.fragment.app.Fragment fragment);
}
