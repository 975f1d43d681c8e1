package app.binding;

import cast.CastRule;

/**
 * The key of a view to bind: its id.
 */
public class Bindings {
    private final int id;

    public Bindings(int id) {
        this.id = id;
    }

    public int id() {
        return this.id;
    }

    /** Keys of text views. */
    public static final class Text {
        public static final Text MODULE$ = new Text();

        private Text() {
        }

        public Bindings of(int id, CastRule<?> rule) {
            return new Bindings(id);
        }
    }
}
