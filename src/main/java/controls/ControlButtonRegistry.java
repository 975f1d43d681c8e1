package controls;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import app.R;

/**
 * The player's seek buttons: the standard rewind and forward buttons, whose steps the player
 * itself applies, and the extra buttons the player screen drives by touch. The standard set has
 * the standard buttons only; the player's set has the extra buttons too.
 */
public final class ControlButtonRegistry {
    private static final ButtonSet STANDARD = new ButtonSet()
            .with(new ButtonSpec(ButtonType.STD_backward, R.drawable.exo_icon_rewind, 10000))
            .with(new ButtonSpec(ButtonType.STD_forward, R.drawable.exo_icon_fastforward, 10000));
    private static final ButtonSet PLAYER = new ButtonSet()
            .with(new ButtonSpec(ButtonType.STD_backward, R.drawable.exo_icon_rewind, 10000))
            .with(new ButtonSpec(ButtonType.STD_forward, R.drawable.exo_icon_fastforward, 10000))
            .with(new ButtonSpec(ButtonType.XTR_backward, R.drawable.exo_icon_rewind, 10000))
            .with(new ButtonSpec(ButtonType.XTR_forward, R.drawable.exo_icon_fastforward, 10000));

    private ControlButtonRegistry() {
    }

    public static ButtonSet standard() {
        return STANDARD;
    }

    public static ButtonSet load(Context context) {
        return PLAYER;
    }

    public static ButtonSet forContext(Context context) {
        return load(context);
    }

    public enum ButtonType {
        STD_backward(true, false, true),
        STD_forward(true, false, false),
        XTR_backward(false, true, true),
        XTR_forward(false, true, false);

        private final boolean enabled;
        private final boolean touchable;
        private final boolean backward;

        ButtonType(boolean enabled, boolean touchable, boolean backward) {
            this.enabled = enabled;
            this.touchable = touchable;
            this.backward = backward;
        }

        /** The player applies this button's step to its own seek increments. */
        public boolean isEnabled() {
            return enabled;
        }

        /** The player screen seeks by this button's step on touch. */
        public boolean isTouchable() {
            return touchable;
        }
    }

    public static final class ButtonSpec {
        private final ButtonType type;
        private final int drawableRes;
        private final int incrementMs;

        ButtonSpec(ButtonType type, int drawableRes, int incrementMs) {
            this.type = type;
            this.drawableRes = drawableRes;
            this.incrementMs = incrementMs;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        /** The step in milliseconds, always positive. */
        public int getIncrementMs() {
            return incrementMs;
        }

        /** The step as a move of the position: negative for a backward button. */
        public int getSeekOffset() {
            return isBackward() ? -incrementMs : incrementMs;
        }

        public boolean isBackward() {
            return type.backward;
        }

        public boolean isForward() {
            return !type.backward;
        }
    }

    public static final class ButtonSet {
        private final Map<ButtonType, ButtonSpec> buttons = new EnumMap<>(ButtonType.class);

        ButtonSet with(ButtonSpec spec) {
            buttons.put(spec.type, spec);
            return this;
        }

        public Optional<ButtonSpec> get(ButtonType type) {
            return Optional.ofNullable(buttons.get(type));
        }
    }
}
