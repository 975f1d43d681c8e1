package text;

import scala.collection.Seq;

public final class Formats {
    private Formats() {
    }

    /** Formats its arguments into a text. */
    public interface Formatter {
        Object apply(Seq<Object> args);
    }
}
