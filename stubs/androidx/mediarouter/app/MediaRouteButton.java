// Stand-in for androidx.mediarouter's MediaRouteButton (not served). Once the Cast framework stand-in has set
// it up (CastButtonFactory), a tap connects to the first device on the network, or ends the session when one
// is connected, where the real button opens the route chooser or controller dialog.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MediaRouteButton extends TextView {
    private Runnable onRouteClick;

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Cast");
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    /** Called by the Cast framework stand-in with what a tap does. */
    public void setRouteClickAction(Runnable onRouteClick) {
        this.onRouteClick = onRouteClick;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onRouteClick != null) {
            onRouteClick.run();
            return true;
        }
        return handled;
    }
}
