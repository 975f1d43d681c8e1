package finder;

import android.view.View;

import cast.CastRule;

/**
 * Picks a view under a root.
 */
public interface ViewSelector {
    /** The chosen view under root, or null. */
    View select(View root);

    final class Factory {
        public static final Factory MODULE$ = new Factory();

        private Factory() {
        }

        public ViewSelector byId(int id, CastRule<?> rule) {
            return root -> root.findViewById(id);
        }
    }
}
