package ids;

import app.R;

/**
 * View ids of the player screens.
 */
public final class PlayerViewIds {
    public static final class shared {
        public static final int castButtonId = R.id.castButton;
    }
}
