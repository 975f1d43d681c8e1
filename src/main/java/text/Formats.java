package text;

import T3.i1_2;

public final class Formats {
    private Formats() {
    }

    /** Formats its arguments into a text. */
    public interface Formatter {
        Object apply(i1_2<Object> args);
    }
}
