/*
 * Decides whether forward navigation is allowed for a transportable WebView.
 */
package app.browser2;

public abstract class TransportableWorkaround {
    public static void prepare(TransportableWebViewMixin transportable) {
    }

    public static boolean canGoForwardSafely(TransportableWebViewMixin transportable) {
        // The superclass canGoForward must hold; the forward entry is checked only when the
        // feature gate is on and the window was transported.
        return transportable.jp$co$ixnerex$toaster$browser$ChromiumWorkaround$TransportableWebViewMixin$$super$canGoForward() && (
                !FeatureGate.INSTANCE.isEnabled() || !transportable.isWindowTransported() || hasTransportableForwardItem(transportable)
        );
    }

    private static boolean hasTransportableForwardItem(TransportableWebViewMixin transportable) {
        return transportable.getWebHistoryItem(1)
                .exists(new TransportableWebViewMixin.CanGoForwardFilter(transportable));
    }
}
