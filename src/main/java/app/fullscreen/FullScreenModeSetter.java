/*
 * Declares one call that switches full-screen mode on or off.
 */
package app.fullscreen;

public interface FullScreenModeSetter {
    void setFullScreenMode(boolean fullScreen);
}
