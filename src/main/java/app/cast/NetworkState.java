/*
 * Immutable snapshot of the default network: availability, blocked flag and capabilities, each
 * null until reported. equals and hashCode cover all three fields. Changes are never made in
 * place: a NetworkStateBuilder copies a state, applies a NetworkStateUpdate lambda produced by
 * NetworkStateCallback from a ConnectivityManager event, can drop the capabilities, and builds a
 * new state.
 */
package app.cast;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import records.RecordBase;

import java.util.Objects;
import java.util.function.Consumer;

public final class NetworkState extends RecordBase {

    private final Boolean available;

    private final Boolean blocked;

    private final NetworkCapabilities capabilities;

    /**
     * Labels c, d and f name available, blocked and capabilities in toArray order, for example
     * NetworkState[c=true, d=null, f=null].
     */
    @Override
    public final String toString() {
        return ObjectToString.toStringOf(this.toArray(), NetworkState.class, "c;d;f");
    }

    /**
     * Null or another type gives false; the Boolean fields compare by value, capabilities by its
     * own equals.
     */
    private boolean isSameAs(Object object) {
        if (object instanceof NetworkState) {
            NetworkState networkState = (NetworkState) object;
            if (Objects.equals(this.available, networkState.available) && Objects.equals(this.blocked, networkState.blocked) && Objects.equals(this.capabilities, networkState.capabilities)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return HashUtil.hashAll(this.available, this.blocked, this.capabilities);
    }

    /**
     * The order must match the labels used in toString.
     */
    private Object[] toArray() {
        return new Object[]{this.available, this.blocked, this.capabilities};
    }

    @Override
    public final boolean equals(Object object) {
        return this.isSameAs(object);
    }

    public NetworkCapabilities getCapabilities() {
        return this.capabilities;
    }

    public Boolean isAvailable() {
        return this.available;
    }

    public Boolean isBlocked() {
        return this.blocked;
    }

    /**
     * These static readers are what the builder's from uses to copy a state.
     */
    static Boolean availableOf(NetworkState networkState) {
        return networkState.available;
    }

    public NetworkStateBuilder toBuilder() {
        return NetworkState.NetworkStateBuilder.from(this);
    }

    public NetworkState(Boolean bl, Boolean bl2, NetworkCapabilities networkCapabilities) {

        this.available = bl;

        this.blocked = bl2;

        this.capabilities = networkCapabilities;
    }

    static Boolean blockedOf(NetworkState networkState) {
        return networkState.blocked;
    }

    static NetworkCapabilities capabilitiesOf(NetworkState networkState) {
        return networkState.capabilities;
    }

    /**
     * All three fields null, since from(null) copies nothing; WifiStateLiveData starts from this
     * and resets to it.
     */
    public static final NetworkState DEFAULT = NetworkState.NetworkStateBuilder.from(null).build();
    public final static class NetworkStateBuilder {
        public Boolean available;
        public Boolean blocked;
        public NetworkCapabilities capabilities;

        public NetworkState build() {
            return new NetworkState(this.available, this.blocked, this.capabilities);
        }

        /**
         * Copies field by field; a null state gives an all-null builder.
         */
        public static NetworkStateBuilder from(NetworkState networkState) {
            NetworkStateBuilder networkStateBuilder = new NetworkStateBuilder();
            if (networkState != null) {
                networkStateBuilder.available = NetworkState.availableOf(networkState);
                networkStateBuilder.blocked = NetworkState.blockedOf(networkState);
                networkStateBuilder.capabilities = NetworkState.capabilitiesOf(networkState);
            }
            return networkStateBuilder;
        }

        /**
         * Anything but TRUE, including null, clears capabilities. With WifiStateLiveData applying
         * this after every update, onLost sets available FALSE and the capabilities are dropped,
         * and capabilities reported before the next onAvailable are dropped too.
         */
        public NetworkStateBuilder dropCapabilitiesIfUnavailable() {
            if (!Boolean.TRUE.equals(this.available)) {
                this.capabilities = null;
            }
            return this;
        }

        /**
         * A null update leaves the builder unchanged.
         */
        public NetworkStateBuilder apply(NetworkStateUpdate networkStateUpdate) {
            if (networkStateUpdate != null) {
                networkStateUpdate.apply(this);
            }
            return this;
        }
    }

    /**
     * One field change from a network event, applied to a builder copied from the current state.
     */
    @FunctionalInterface
    public interface NetworkStateUpdate {
        void apply(NetworkStateBuilder builder);
    }

    /**
     * Each event becomes a lambda that sets one field and is handed to the consumer, which decides
     * what state to apply it to.
     */
    public static class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

        protected final Consumer<NetworkStateUpdate> updater;

        protected void dispatchUpdate(NetworkStateUpdate networkStateUpdate) {
            this.updater.accept(networkStateUpdate);
        }

        public NetworkStateCallback(Consumer<NetworkStateUpdate> consumer) {

            this.updater = consumer;
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            this.dispatchUpdate(networkStateBuilder -> {
                networkStateBuilder.available = Boolean.TRUE;
            });
        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean bl) {
            super.onBlockedStatusChanged(network, bl);
            this.dispatchUpdate(networkStateBuilder -> {
                // The primitive flag is boxed, so once this event has arrived blocked is no longer
                // null.
                networkStateBuilder.blocked = bl;
            });
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            this.dispatchUpdate(networkStateBuilder -> {
                networkStateBuilder.capabilities = networkCapabilities;
            });
        }

        @Override
        public void onLost(Network network) {
            // Lost and unavailable both set available to FALSE and leave capabilities to the
            // builder's drop step.
            super.onLost(network);
            this.dispatchUpdate(networkStateBuilder -> {
                networkStateBuilder.available = Boolean.FALSE;
            });
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            this.dispatchUpdate(networkStateBuilder -> {
                networkStateBuilder.available = Boolean.FALSE;
            });
        }
    }
}
