package views;

import android.view.View;

public final class Views {
    public static final Views MODULE$ = new Views();

    private Views() {
    }

    public ViewFinder of(View root) {
        return new ViewFinder(root);
    }

    public int visibility(boolean visible) {
        return Visibility.MODULE$.of(visible);
    }
}
