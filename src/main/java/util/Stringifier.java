package util;

import scala.Option;

/**
 * Writes a value as a string and reads it back.
 */
public interface Stringifier<A> {
    String apply(A value);

    /**
     * None when the string is no value of this type.
     */
    Option<A> parse(String text);
}
