package app.res;

import app.R;

/**
 * View ids read by name.
 */
public final class ViewRes {
    public static final class Ids {
        public static final int miniControllerStub = R.id.miniControllerStub;
    }
}
