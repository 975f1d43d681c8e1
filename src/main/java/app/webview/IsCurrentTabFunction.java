package app.webview;

import androidx.fragment.app.Fragment;

import app.deeplink.TabSwitcher;

import java.io.Serializable;

public final class IsCurrentTabFunction extends j4.j_2 implements Serializable {
   private final AuthFragmentHost host;

   public IsCurrentTabFunction(AuthFragmentHost host) {
      if (host == null) {
         // A null host throws NullPointerException at construction.
         throw null;
      } else {
         this.host = host;
      }
   }

   public final boolean isCurrent(TabSwitcher tabSwitcher) {
      // True when the host's fragment, or the tab it is a page of, is the tab currently shown.
      Fragment fragment = this.host.fragment();
      return tabSwitcher.isCurrentTab(fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment);
   }

   @Override
   public final Object apply_2(Object value) {
      return scala.runtime.BoxesRunTime.boxToBoolean(this.isCurrent((TabSwitcher)value));
   }
}
