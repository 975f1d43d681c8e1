package jp.co.ixnerex.cencplayerlib.offline.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * 環境(Lifecycle)のライフサイクルが変化したことを受けて、FragmentやActivity上で状況を通知するリスナーを提供する
 */
public class LifecycleVisibilityObserver implements DefaultLifecycleObserver {

    // Lifecycle を原因とした状態変化を外部に通知する
    public final VisibilityListener listener;

    /**
     * 通知先のリスナーを保持する
     * @param listener イベントの発生を外部に通知するリスナー
     */
    public LifecycleVisibilityObserver(VisibilityListener listener) {
        // The listener is not null-checked, so a null listener fails on the first onStart or onStop callback.
        this.listener = listener;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    /**
     * Only onStart and onStop reach the listener. onCreate and onDestroy are left empty.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        listener.onShown();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        listener.onHidden();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

    /**
     * 表示・非表示状態が変化したことを受け取るインターフェース
     */
    public interface VisibilityListener {
        /**
         * 表示状態になったことを通知する
         */
        void onShown();

        /**
         * 非表示になったことを通知する
         */
        void onHidden();
    }
}
