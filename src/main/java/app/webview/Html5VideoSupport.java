/*
 * Static helpers around the TagHolder of full-screen video dialogs. registerFeature sets the tag
 * to a fixed string. dismissVideoDialogs looks up the FullScreenDialogFragments carrying that tag
 * in the activity's support fragment manager and dismisses them.
 */
package app.webview;

import androidx.fragment.app.FragmentActivity;

import app.pager.AdapterHelperFactory;
import cast.MainLooperHelper;

public abstract class Html5VideoSupport {
   public static void registerFeature(FullScreenDialogFragment.TagHolder tagHolder) {
      tagHolder.setTag("Html5Video");
   }

   public static void dismissVideoDialogs(FullScreenDialogFragment.TagHolder tagHolder, FragmentActivity activity) {
      AdapterHelperFactory.MODULE$
         .createHelperFromFragment(activity.getSupportFragmentManager())
         .findTagged(tagHolder.getTag(), i4.k_2.MODULE$.p(FullScreenDialogFragment.class), MainLooperHelper.MODULE$.get())
         .foreach(new DismissDialogFunction(tagHolder));
   }
}
