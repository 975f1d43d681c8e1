/*
 * Launcher type for this package, adding nothing to PlayerLauncher.Launcher.
 */
package app.deeplink;

import app.media.parse.PlayerLauncher;

public interface Launcher extends PlayerLauncher.Launcher {
}
