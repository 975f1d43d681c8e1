package playback;

import androidx.media3.common.Player;

/**
 * What a media session lets its controllers (the notification, a headset, the system) do with the
 * player.
 */
public final class TrackSettings {
    private TrackSettings() {
    }

    public static final class Settings {
        private final Player.Commands commands;

        private Settings(Player.Commands commands) {
            this.commands = commands;
        }

        /** The player commands allowed. */
        public Player.Commands getCommands() {
            return commands;
        }

        public static final class Builder {
            private final Player.Commands.Builder commands = new Player.Commands.Builder();

            /**
             * Allows the player commands numbered from first to last, both included; 1 to 5 are
             * play/pause, prepare, stop, seek to the default position and seek in the item.
             */
            public Builder setRange(int first, int last) {
                for (int command = first; command <= last; command++) {
                    commands.add(command);
                }
                return this;
            }

            public Settings build() {
                return new Settings(commands.build());
            }
        }
    }
}
