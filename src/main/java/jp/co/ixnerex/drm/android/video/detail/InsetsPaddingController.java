/*
 * Uses AndroidX window-insets listeners instead of the parent's system UI flags. apply puts one
 * listener on the panel, which pads it by the display cutout plus the system bars when not full
 * screen. It puts another on the content frame's child, which pads it from the panel's root window
 * insets. Both listeners return CONSUMED, so the insets stop at the view they pad. The two factory
 * methods are protected so subclasses can supply other listeners.
 */
package jp.co.ixnerex.drm.android.video.detail;

import android.view.View;
import android.view.ViewParent;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class InsetsPaddingController extends FitsSystemWindowsController {
    private final View contentView;

    public InsetsPaddingController(View contentView) {
        super(contentView);
        this.contentView = contentView;
    }

    /**
     * Same walk as the parent's private helper: the content frame's child on the path, the view
     * itself if it is the content frame, or null.
     */
    private static View findRootChild(View current, View testView) {
        if (android.R.id.content == current.getId()) {
            return testView;
        }
        ViewParent parent = current.getParent();
        if (parent instanceof View) {
            return findRootChild((View) parent, current);
        }
        return null;
    }

    @Override
    public void apply(View panel, boolean fullScreen) {
        // A null panel installs nothing; the root listener is added only when the content child is
        // found.
        if (panel != null) {
            ViewCompat.setOnApplyWindowInsetsListener(panel, createRootInsetsListener(panel, fullScreen));
            View root = findRootChild(this.contentView, this.contentView);
            if (root != null) {
                ViewCompat.setOnApplyWindowInsetsListener(root, createContentInsetsListener(panel, fullScreen));
            }
        }
    }

    protected OnApplyWindowInsetsListener createRootInsetsListener(View panel, boolean fullScreen) {
        SystemBarsInsetsListener result = new SystemBarsInsetsListener();
        // Outside full screen the systemBars() bits are added to the mask, so the panel pads for both
        // types.
        if (!fullScreen) {
            result.systemBarsType |= WindowInsetsCompat.Type.systemBars();
        }
        return result;
    }

    protected OnApplyWindowInsetsListener createContentInsetsListener(View panel, boolean fullScreen) {
        return new ContentInsetsListener(panel);
    }

    protected static class SystemBarsInsetsListener implements OnApplyWindowInsetsListener {
        /**
         * Defaults to cutout only; the public mask is widened by the factory outside full screen.
         */
        public int systemBarsType = WindowInsetsCompat.Type.displayCutout();

        @Override
        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            Insets insets2 = insets.getInsets(this.systemBarsType);
            // All four sides take the inset, e.g. outside full screen a 24 px status bar and 48 px
            // navigation bar give top 24 and bottom 48.
            v.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
            return WindowInsetsCompat.CONSUMED;
        }
    }

    protected static class ContentInsetsListener implements OnApplyWindowInsetsListener {
        public int paddingTypes = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();
        public final View targetView;

        protected ContentInsetsListener(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            // Reads the panel's root window insets rather than the ones passed in; while those are
            // null the incoming insets pass on unconsumed.
            WindowInsetsCompat insetsContent = ViewCompat.getRootWindowInsets(this.targetView);
            if (insetsContent == null) {
                return insets;
            }
            Insets insets2 = insetsContent.getInsets(this.paddingTypes);
            // Left and right are summed onto the right padding and bottom is zero, e.g. left 0,
            // right 30, top 24 give padding (0, 24, 30, 0).
            v.setPadding(0, insets2.top, insets2.right + insets2.left, 0);
            return WindowInsetsCompat.CONSUMED;
        }
    }
}
