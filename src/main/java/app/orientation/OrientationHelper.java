/*
 * Runs the lifecycle steps for an OrientationHost activity: install stores a PreferenceListener
 * built from the host, which must be an Activity; create applies the orientation before the
 * superclass onCreate, then starts listening; destroy stops listening before the superclass
 * onDestroy. install must precede create, which reads the stored listener.
 */
package app.orientation;

import android.app.Activity;
import android.os.Bundle;

/**
 * Helper for the lifecycle logic of {@link OrientationHost}.
 */
public abstract class OrientationHelper {

    public static void install(OrientationHost host) {
        host.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(new OrientationHost.PreferenceListener((Activity) host));
    }

    public static void create(OrientationHost host, Bundle savedState) {
        host.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener().recreate();
        host.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(savedState);
        host.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener().register();
    }

    public static void destroy(OrientationHost host) {
        host.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener().unregister();
        host.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy();
    }

}
