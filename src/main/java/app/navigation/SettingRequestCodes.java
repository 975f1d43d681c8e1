/*
 * Singleton holding request code 100, which launchSettings sends and handleActivityResult matches
 * to route settings results.
 */
package app.navigation;

public final class SettingRequestCodes {
    public static SettingRequestCodes MODULE$;
    private final int settingRequestCode;

    static {
        new SettingRequestCodes();
    }

    private SettingRequestCodes() {
        MODULE$ = this;
        this.settingRequestCode = 100;
    }

    public int getSettingRequestCode() {
        return this.settingRequestCode;
    }
}
