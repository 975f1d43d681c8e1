/*
 * Shows a given view full screen, either as a dialog or, when not shown as a dialog, in a
 * container laid over the activity's content. FullScreenController is a shared instance holding
 * the container id and a tag. setupFragment makes sure the container exists and adds the fragment
 * to it. setFullscreen swaps the container and content_view, and sets the action bar and
 * fullscreen flag to match. Both dismiss and onDismiss run cleanUp, which runs the dismiss action
 * and restores the normal layout. The fragment dismisses itself on pause, and on resume when it
 * has no view.
 */
package app.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import app.R;
import app.pager.AdapterHelperFactory;
import cast.MainLooperHelper;
import cast.TypeCast;

public class FullScreenDialogFragment extends DialogFragment {
    /**
     * Null when the fragment is built by the no-arg constructor; onResume then dismisses it.
     */
    private final View contentView;
    /**
     * Run by cleanUp on every dismissal path. The no-arg constructor uses NoOpAction.
     */
    private final scala.Function0<scala.runtime.BoxedUnit> onDismissAction;

    /**
     * Lets the tag used both as fragment tag and back-stack name be read and changed.
     */
    public interface TagHolder {
        String getTag();

        void setTag(String str);
    }

    public static class FullScreenController implements TagHolder {
        /**
         * Assigned by the constructor, which the static initializer runs when the class is
         * initialized.
         */
        public static FullScreenController INSTANCE;
        private final int containerId;
        /**
         * Null until setTag is called. AddFragmentFunction uses it as both the fragment tag and
         * the back-stack name.
         */
        private String tag;

        static {
            new FullScreenController();
        }

        @Override
        public String getTag() {
            return this.tag;
        }

        @Override
        public void setTag(String str) {
            this.tag = str;
        }

        public int getContainerId() {
            return this.containerId;
        }

        public void attachToFragment(FragmentActivity activity) {
            Html5VideoSupport.dismissVideoDialogs(this, activity);
        }

        /**
         * The container must exist before the add runs, because AddFragmentFunction places the
         * fragment in it by id.
         */
        public void setupFragment(DialogFragment dialogFragment, FragmentActivity activity) {
            ensureContainer(activity);
            AdapterHelperFactory.MODULE$.createHelperFromFragment(activity.getSupportFragmentManager()).applyWithManager(new AddFragmentFunction(dialogFragment));
        }

        /**
         * z true shows the container and hides content_view; false does the reverse. The
         * AppCompatActivity found on the main thread gets ActionBarVisibilityFunction(z, !z). So
         * fullscreen hides the action bar and sets the fullscreen flag, and leaving it does the
         * opposite.
         */
        public void setFullscreen(FragmentActivity activity, boolean z) {
            boolean z2 = !z;
            setVisibilityById(getContainerId(), z, activity);
            setVisibilityById(R.id.content_view, z2, activity);
            TypeCast.INSTANCE.forContext(activity).lookup(i4.e_2.MODULE$.r(AppCompatActivity.class), MainLooperHelper.INSTANCE.mainThread()).foreach(new ActionBarVisibilityFunction(z, z2));
        }

        // Adds the fullscreen container to the activity when it has none yet.
        private void ensureContainer(Activity activity) {
            if (activity.findViewById(getContainerId()) == null) {
                // -1 is MATCH_PARENT, so the container fills the content area in both directions.
                activity.addContentView(activity.getLayoutInflater().inflate(R.layout.fullscreen_container, null), new ViewGroup.LayoutParams(-1, -1));
                S3.b0_2.MODULE$.t(activity.findViewById(getContainerId()) != null);
            }
        }

        /**
         * The view found for the id goes to RethrowFlagAction, which sets its visibility from z.
         */
        private final void setVisibilityById(int i, boolean z, FragmentActivity activity) {
            S3.W_2.MODULE$.a(activity.findViewById(i)).foreach(new RethrowFlagAction(z));
        }

        /**
         * Passes content_view to RethrowAction, which requests focus for it.
         */
        public void hideFooterView(Activity activity) {
            S3.W_2.MODULE$.a(activity.findViewById(R.id.content_view)).foreach(new RethrowAction());
        }

        /**
         * INSTANCE is set before the controller registers with Html5VideoSupport. containerId is
         * the fullscreen_container id.
         */
        public FullScreenController() {
            INSTANCE = this;
            Html5VideoSupport.registerFeature(this);
            this.containerId = R.id.fullscreen_container;
        }
    }

    public FullScreenDialogFragment(View view, scala.Function0<scala.runtime.BoxedUnit> onDismissAction2) {
        this.contentView = view;
        this.onDismissAction = onDismissAction2;
    }

    /**
     * With no view to show, an instance made this way closes itself in onResume.
     */
    public FullScreenDialogFragment() {
        this(null, new NoOpAction());
    }

    @Override
    public int getTheme() {
        // The base result is discarded, so the FullScreenDialog style is used regardless.
        super.getTheme();
        return R.style.FullScreenDialog;
    }

    @Override
    public void dismiss() {
        // Both this and onDismiss call cleanUp, so the dismiss action and the layout restore must
        // tolerate running twice.
        cleanUp();
        super.dismiss();
    }

    /**
     * Width and height of -1 (MATCH_PARENT) stretch the dialog window to the whole screen.
     */
    private void fillWindow(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // As a dialog, only the window is stretched. Otherwise the controller switches the
        // activity to the full-screen container.
        if (getShowsDialog()) {
            fillWindow(getDialog().getWindow());
        } else {
            FullScreenController.INSTANCE.setFullscreen(getActivity(), true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        cleanUp();
        super.onDismiss(dialogInterface);
    }

    private void cleanUp() {
        // The dismiss action runs first, then the fragment's current activity is handed to the
        // layout restore.
        this.onDismissAction.apply$mcV$sp();
        final class RestoreFullScreenFunction extends j4.j_2 implements Serializable {
            public RestoreFullScreenFunction(FullScreenDialogFragment fragment) {
            }

            @Override
            public final Object apply_2(Object o) {
                exitFullscreen((FragmentActivity) o);
                return scala.runtime.BoxedUnit.UNIT;
            }

            /**
             * Leaving fullscreen shows content_view and the action bar again, then gives
             * content_view the focus.
             */
            public final void exitFullscreen(FragmentActivity activity) {
                FullScreenController controller = FullScreenController.INSTANCE;
                controller.setFullscreen(activity, false);
                controller.hideFooterView(activity);
            }
        }
        S3.W_2.MODULE$.a(getActivity()).foreach(new RestoreFullScreenFunction(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment without a view has nothing to show, so it closes itself.
        if (this.contentView == null) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always dismisses, so the full-screen state never outlives the screen being left.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Returns the given view, which is null for a no-arg instance.
        return this.contentView;
    }
}
