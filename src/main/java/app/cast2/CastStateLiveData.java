/*
 * Publishes one boolean, whether a cast device may be used, by combining the Cast framework state
 * with the Wi-Fi state LiveData. One lazily created instance is shared. The Cast listener and the
 * Wi-Fi observer stay attached only while the instance has active observers. Both sources feed
 * updateValue, which posts a new CastStateValue only when availability flips. Static helpers read
 * the last value without subscribing and report unavailable before any instance exists or any
 * value has been posted.
 */
package app.cast2;

import app.cast.ObjectToString;
import app.cast.WifiStateLiveData;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

import records.RecordBase;

class CastStateLiveData extends LiveData<CastStateLiveData.CastStateValue> {

  // instance
  private static CastStateLiveData instance;

  final Context context;

  private final CastStateListener castListener = this::onCastStateChanged;
  private final Observer<WifiStateLiveData.WifiState> sessionObserver =
      this::onSessionChanged;

  static CastStateLiveData peekInstance() {
    return instance;
  }

  CastStateLiveData(Context context) {
    // Keeps only the application context, so the shared instance does not hold an activity.
    this.context = context.getApplicationContext();
  }

  private CastContext getCastContext() {
    return CastContext.getSharedInstance(context);
  }

  private void onSessionChanged(WifiStateLiveData.WifiState wifiState) {
    int castState = getCastContext().getCastState();
    updateValue(castState, wifiState);
  }

  static boolean isCastAvailable() {
    return CastStateValue.isAvailable(CastStateValue.current());
  }

  static CastStateLiveData getInstance(Context context) {
    // The context of the first caller creates the instance; contexts passed later are ignored.
    if (instance == null) {
      instance = new CastStateLiveData(context);
    }
    return instance;
  }

  @Override
  protected void onActive() {
    super.onActive();

    // Cast監視
    getCastContext().addCastStateListener(castListener);
    // observeForever is paired with removeObserver in onInactive; without that, the Wi-Fi LiveData
    // would keep this instance subscribed.
    WifiStateLiveData.getInstance(context).observeForever(sessionObserver);
  }

  @Override
  protected void onInactive() {
    // Cast停止
    WifiStateLiveData.getInstance(context).removeObserver(sessionObserver);
    // Teardown runs in the reverse order of setup, before the base call.
    getCastContext().removeCastStateListener(castListener);

    super.onInactive();
  }

  void onCastStateChanged(int castState) {
    // A Cast callback carries no Wi-Fi value, so the current one is read directly; it may be null
    // before Wi-Fi has reported.
    WifiStateLiveData wifiLiveData = WifiStateLiveData.getInstance(context);
    updateValue(castState, wifiLiveData.getValue());
  }

  void updateValue(int castState, WifiStateLiveData.WifiState wifiState) {
    // Available when any state other than NO_DEVICES_AVAILABLE is reported, or when Wi-Fi is
    // connected even with no devices; NO_DEVICES_AVAILABLE with null Wi-Fi gives false.
    boolean castDeviceAvailable = castState != CastState.NO_DEVICES_AVAILABLE
        || wifiState != null && wifiState.isConnectedToWifi();
    // A null current value counts as unavailable, so an initial false is never posted and the
    // value stays null until availability first becomes true.
    boolean equals = CastStateValue.isAvailable(getValue()) == castDeviceAvailable;
    // postValue delivers on the main thread later, so getValue read right after may still return
    // the old value.
    if (!equals) {
      // 値更新
      postValue(new CastStateValue(castDeviceAvailable));
    }
  }

  static final class CastStateValue extends RecordBase {
    private final boolean available;

    CastStateValue(boolean available) {
      this.available = available;
    }

    /**
     * Null both before any instance exists and before a first value is posted.
     */
    static CastStateValue current() {
      if (peekInstance() == null) {
        return null;
      }
      return peekInstance().getValue();
    }

    /**
     * Null counts as unavailable.
     */
    static boolean isAvailable(CastStateValue value) {
      return value != null && value.available;
    }

    @Override
    public final boolean equals(Object that) {
      if (!(that instanceof CastStateValue)) {
        return false;
      }
      return available == ((CastStateValue)that).available;
    }

    @Override
    public final int hashCode() {
      return Boolean.hashCode(available);
    }

    @Override
    public final String toString() {
      return ObjectToString.toStringOf(valuesArray(), CastStateValue.class, "c");
    }

    private Object[] valuesArray() {
      return new Object[]{available};
    }
  }
}
