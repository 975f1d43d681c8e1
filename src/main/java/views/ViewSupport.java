package views;

import android.view.View;

public final class ViewSupport {
    public static final ViewSupport MODULE$ = new ViewSupport();

    private ViewSupport() {
    }

    public ViewFinder finderOf(View root) {
        return new ViewFinder(root);
    }

    public int visibility(boolean visible) {
        return Visibility.MODULE$.of(visible);
    }
}
