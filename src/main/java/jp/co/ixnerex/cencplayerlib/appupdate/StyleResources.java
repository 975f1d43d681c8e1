/*
 * Holds one style resource id, appTheme.
 */
package jp.co.ixnerex.cencplayerlib.appupdate;

// <style>
public final class StyleResources {
  public static int appTheme = 2132017163;
}
