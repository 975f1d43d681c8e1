/*
 * Runs the notification permission flow for a Fragment. request() either continues at once, shows
 * the second prompt, or launches the system request. The launcher's result comes back to
 * onPermissionResult, which may show a prompt through the host's Presentation. Outcomes reach the
 * host through resume and continuePendingAction, either directly or from a dialog button.
 */
package app.notification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultLauncher;

public class PermissionRequester {

    private final Host host;

    private final ActivityResultLauncher<String> permissionLauncher;

    public PermissionRequester(Fragment caller, Host host) {
        this.host = host;
        // registerForActivityResult must be called before the fragment is created, so this object
        // has to be constructed during fragment initialization or onCreate.
        this.permissionLauncher = caller.registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), result -> onPermissionResult(result)
        );
    }

    public interface Host {
        Presentation getPresentation();
        Activity getActivity();
        void continuePendingAction(boolean hasPermission);
    }


    private void onPermissionResult(Boolean isGranted) {
        // Below Android 13 notifications need no runtime permission, so the flow continues as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            resume(true);
        } else {
            Presentation interfacePresentation = host.getPresentation();
            // If granted, a first prompt appears only when the presentation can show one;
            // otherwise the flow continues. If denied with a rationale, the second prompt appears
            // with a skip option. If denied otherwise, the first prompt appears, which offers
            // settings.
            if (isGranted) {
                if (interfacePresentation.canPresent()) {
                    interfacePresentation.showFirstPrompt(this);
                } else {
                    resume(true);
                }
            } else if (hasPermission()) {
                interfacePresentation.showSecondPrompt(this, true);
            } else {
                interfacePresentation.showFirstPrompt(this);
            }
        }
    }

    /**
     * Returns shouldShowRequestPermissionRationale for POST_NOTIFICATIONS, which is true after an
     * earlier denial that still allows asking again.
     */
    private boolean hasPermission() {
        return ActivityCompat.shouldShowRequestPermissionRationale(
                host.getActivity(),
                Manifest.permission.POST_NOTIFICATIONS);
    }

    public void resume(boolean withPermission) {
        host.continuePendingAction(withPermission);
    }

    void requestPermission() {
        // The constant exists only from Android 13, which is why the lint warning is suppressed;
        // this method is reached only after request or onPermissionResult has passed that SDK
        // check.
        @SuppressLint("InlinedApi") String permission = Manifest.permission.POST_NOTIFICATIONS;
        permissionLauncher.launch(permission);
    }


    public void request() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            resume(true);
        } else if (hasPermission()) {
            host.getPresentation().showSecondPrompt(this, false);
        } else {
            requestPermission();
        }
    }
}
