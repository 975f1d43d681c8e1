/*
 * Delegates to ViewFinder for a finder over a root view, and to Visibility for a VISIBLE or GONE
 * code.
 */
package views;

import android.view.View;

import app.view.ViewFinder;

public final class Views {
    public static final Views MODULE$ = new Views();

    private Views() {
    }

    public ViewFinder of(View root) {
        return ViewFinder.MODULE$.of(root);
    }

    public int visibility(boolean visible) {
        return Visibility.MODULE$.of(visible);
    }
}
