/*
 * Two character tests: any position, and the first position only.
 */
package app.matcher;

public interface CharPredicate {

    boolean matches(char c1);
    boolean matchesStart(char c1);

}
