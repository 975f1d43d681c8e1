/*
 * Delegates to ViewFinder for a root view's finder, and to Visibility, which maps true to VISIBLE
 * and false to GONE.
 */
package views;

import android.view.View;

import app.view.ViewFinder;

public final class ViewSupport {
    public static final ViewSupport MODULE$ = new ViewSupport();

    private ViewSupport() {
    }

    public ViewFinder finderOf(View root) {
        return ViewFinder.MODULE$.of(root);
    }

    public int visibility(boolean visible) {
        return Visibility.MODULE$.of(visible);
    }
}
