// Stand-in for the Cast framework's CastContext (Google Play services, not served). As the real one does, it
// asks the app's OptionsProvider, named in the manifest meta-data OPTIONS_PROVIDER_CLASS_NAME, for the
// options, keeps the session manager and reports the cast state: no devices until CastDevices puts one on
// the network, then not connected, connecting or connected.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private Context context;
    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final List<CastStateListener> stateListeners = new ArrayList<>();
    private int lastState;

    private CastContext(Context context) {
        this.context = context;
        this.castOptions = loadOptions(context);
        this.sessionManager = new SessionManager(this);
        CastDevices.connectFromSetting();
        this.lastState = getCastState();
    }

    /** One context per process; it follows the latest application it is asked from. */
    public static CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext(context.getApplicationContext());
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    static void forget() {
        instance = null;
    }

    /** Null until the context has been created with an application. */
    public static CastContext getSharedInstance() {
        return instance;
    }

    private static CastOptions loadOptions(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME);
            if (className == null) {
                throw new IllegalStateException("The manifest names no " + OPTIONS_PROVIDER_CLASS_NAME);
            }
            OptionsProvider provider = (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
            return provider.getCastOptions(context);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        CastSession session = sessionManager.getCurrentCastSession();
        if (session != null) {
            return session.isConnected() ? CastState.CONNECTED : CastState.CONNECTING;
        }
        return CastDevices.list().isEmpty() ? CastState.NO_DEVICES_AVAILABLE : CastState.NOT_CONNECTED;
    }

    /** A listener added while devices are around hears the current state soon after. */
    public void addCastStateListener(CastStateListener listener) {
        stateListeners.add(listener);
        int state = getCastState();
        if (state != CastState.NO_DEVICES_AVAILABLE) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (stateListeners.contains(listener)) {
                    listener.onCastStateChanged(state);
                }
            });
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        stateListeners.remove(listener);
    }

    Context getContext() {
        return context;
    }

    void notifyCastState() {
        int state = getCastState();
        if (state == lastState) {
            return;
        }
        lastState = state;
        for (CastStateListener listener : new ArrayList<>(stateListeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
