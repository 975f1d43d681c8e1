/*
 * Holds boolean resource ids; updateSupported decides whether AppUpdateLauncher runs any check.
 */
package jp.co.ixnerex.cencplayerlib.appupdate;

// <booleans>
public final class BooleanResources {
  public static int updateSupported    = 2131034121;
  public static int recommendEnabled   = 2131034155;
}
