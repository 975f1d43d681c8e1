/*
 * Singleton flag for the progress helpers, set to true once when the class loads.
 */
package app.webview;

public final class ProgressFlags {
   public static ProgressFlags MODULE$;
   private final boolean enabled;

   static {
      new ProgressFlags();
   }

   private ProgressFlags() {
      MODULE$ = this;
      this.enabled = true;
   }

   public boolean isEnabled() {
      return this.enabled;
   }
}
