/*
 * Subclasses RightsBrowserActivity unchanged; ExtendPlayerActivity starts it for DRM rights
 * checks.
 */
package jp.co.ixnerex.cenclib;

import app.rights2.RightsBrowserActivity;

public class DrmRightsCheckActivity extends RightsBrowserActivity {
}
