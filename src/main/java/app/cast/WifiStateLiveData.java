/*
 * Process-wide LiveData that reports whether the default network is validated Wi-Fi. While it has
 * active observers it listens to the default network; each event is applied to a copy of the
 * current NetworkState, capabilities are dropped unless available is TRUE, and a new WifiState is
 * posted only when the result differs. Going inactive unregisters the callback and resets the
 * state to DEFAULT.
 */
package app.cast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.lifecycle.LiveData;

import java.util.Objects;

public final class WifiStateLiveData extends LiveData<WifiStateLiveData.WifiState> {
    private static WifiStateLiveData instance;
    private NetworkState networkState;
    private final NetworkState.NetworkStateCallback networkCallback;
    /**
     * The application context, so the singleton does not keep the caller's context.
     */
    private final Context appContext;

    private ConnectivityManager getConnectivityManager() {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.appContext.getSystemService(ConnectivityManager.class);
        Objects.requireNonNull(connectivityManager);
        return connectivityManager;
    }

    private void onNetworkUpdate(NetworkState.NetworkStateUpdate update) {
        // Example from DEFAULT: onAvailable sets available TRUE; a following onCapabilitiesChanged
        // keeps its capabilities; onLost then sets FALSE and the capabilities are cleared.
        this.updateState(this.networkState.toBuilder().apply(update).dropCapabilitiesIfUnavailable().build());
    }

    private void updateState(NetworkState networkState) {
        // equals(null) is false, so a null argument always goes on to reset and post DEFAULT, even
        // when the state is already DEFAULT.
        if(this.networkState.equals(networkState)) {
            return;
        }
        if(networkState == null) {
            networkState = NetworkState.DEFAULT;
        }
        this.networkState = networkState;
        // postValue can be called from any thread, which suits the network callback thread.
        this.postValue(new WifiState(networkState));
    }

    private WifiStateLiveData(Context context) {
        this.networkCallback = new NetworkState.NetworkStateCallback(v -> this.onNetworkUpdate(v));
        this.networkState = NetworkState.DEFAULT;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used.
     */
    public static WifiStateLiveData getInstance(Context context) {
        if(WifiStateLiveData.instance == null) {
            WifiStateLiveData.instance = new WifiStateLiveData(context);
        }
        return WifiStateLiveData.instance;
    }

    @Override
    protected void onActive() {
        super.onActive();
        this.getConnectivityManager().registerDefaultNetworkCallback((ConnectivityManager.NetworkCallback)this.networkCallback);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        this.getConnectivityManager().unregisterNetworkCallback((ConnectivityManager.NetworkCallback)this.networkCallback);
        this.updateState(null);
    }

    public final static class WifiState {
        private final NetworkState state;

        @Override
        public String toString() {
            return String.format("CastWifiMonitor.Value{%s}", this.state);
        }

        /**
         * Stores a copy made through the builder; the capabilities object itself is shared.
         */
        private WifiState(NetworkState networkState) {
            this.state = NetworkState.NetworkStateBuilder.from(networkState).build();
        }

        /**
         * True only when available is TRUE, blocked is not TRUE (null counts as unblocked), and
         * capabilities exist with capability 16 (validated) and transport 1 (Wi-Fi). For example
         * available TRUE, blocked null and validated Wi-Fi gives true; the same with blocked TRUE
         * gives false.
         */
        public boolean isConnectedToWifi() {
            NetworkCapabilities capabilities = this.state.getCapabilities();
            Boolean defaultState = Boolean.TRUE;
            return defaultState.equals(this.state.isAvailable()) && !defaultState.equals(this.state.isBlocked()) && capabilities != null && capabilities.hasCapability(16) && capabilities.hasTransport(1);
        }
    }
}
