/*
 * Function that WebViewBackPressedHelper.onViewCreated applies to wire the host fragment's
 * back-pressed handler into the activity's back dispatcher. Passing a null host throws at
 * construction.
 */
package app.webview;

import androidx.fragment.app.Fragment;

import app.backpress.WebViewBackPressedHandler;

import java.io.Serializable;

public final class FragmentBackPressFunction extends j4.j_2 implements Serializable {
   private final BackPressedHost host;

   public FragmentBackPressFunction(BackPressedHost host) {
      if (host == null) {
         throw null;
      } else {
         this.host = host;
      }
   }

   public final void onAttach(WebViewBackPressedHandler handler) {
      // The handler starts enabled only if the fragment is visible to the user. It is registered
      // with the view lifecycle owner, so the dispatcher drops it when the fragment's view is
      // destroyed.
      handler.setEnabled(((Fragment)this.host).getUserVisibleHint());
      handler.bind(this.host.getRootView());
      ((Fragment)this.host)
         .requireActivity()
         .getOnBackPressedDispatcher()
         .addCallback(((Fragment)this.host).getViewLifecycleOwner(), handler);
   }

   @Override
   public final Object apply_2(Object value) {
      this.onAttach((WebViewBackPressedHandler)value);
      return scala.runtime.BoxedUnit.UNIT;
   }
}
