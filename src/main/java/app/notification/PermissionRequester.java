package app.notification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.f_2;

import b.c_2;

public class PermissionRequester {

    private final Host host;

    private final c_2<String> permissionLauncher;

    public PermissionRequester(f_2 caller, Host host) {
        this.host = host;
        this.permissionLauncher = caller.registerForActivityResult(
                new c.c_2(), result -> onPermissionResult(result)
        );
    }

    public interface Host {
        Presentation getPresentation();
        Activity getActivity();
        void continuePendingAction(boolean hasPermission);
    }


    private void onPermissionResult(Boolean isGranted) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            resume(true);
        } else {
            Presentation interfacePresentation = host.getPresentation();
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

    private boolean hasPermission() {
        return ActivityCompat.shouldShowRequestPermissionRationale(
                host.getActivity(),
                Manifest.permission.POST_NOTIFICATIONS);
    }

    public void resume(boolean withPermission) {
        host.continuePendingAction(withPermission);
    }

    void requestPermission() {
        @SuppressLint("InlinedApi") String permission = Manifest.permission.POST_NOTIFICATIONS;
        permissionLauncher.a(permission);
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
