/*
 * Character tests for identifier-like names: isIdentifier applies a caller's CharPredicate to the
 * first and following characters, while isNameStart and isNameChar classify a character by its
 * Unicode general category.
 */
package app.matcher;

import scala.Predef$;

import scala.collection.immutable.StringOps;

import scala.runtime.BoxesRunTime;

public abstract class CharPatterns {

    /**
     * False for an empty string; otherwise the head must pass matchesStart and every remaining
     * character must pass matches, so a one-character string needs only matchesStart.
     */
    public static boolean isIdentifier(CharPredicate charLookup, String charSequence) {
        return new StringOps(Predef$.MODULE$.augmentString(charSequence)).nonEmpty()
                && charLookup.matchesStart(BoxesRunTime.unboxToChar(new StringOps(Predef$.MODULE$.augmentString(charSequence)).head()))
                && new StringOps(Predef$.MODULE$.augmentString((String) new StringOps(Predef$.MODULE$.augmentString(charSequence)).tail())).forall(new CharPredicateAdapter(charLookup));
    }

    /**
     * Ignores charLookup: categories Lu, Ll, Lt, Lo and Nl, plus '_', qualify; modifier letters do
     * not.
     */
    public static boolean isNameStart(CharPredicate charLookup, char c1) {
        byte type = (byte) Character.getType(c1);
        if (type == Character.UPPERCASE_LETTER
                || type == Character.LOWERCASE_LETTER
                || type == Character.TITLECASE_LETTER
                || type == Character.OTHER_LETTER
                || type == Character.LETTER_NUMBER) {
            return true;
        }
        return c1 == '_';
    }

    /**
     * Accepts whatever matchesStart accepts, then digits, modifier letters and combining or
     * enclosing marks, then '.', '-' and ':'; e.g. '7' passes as a decimal digit and '-' through
     * the literal set.
     */
    public static boolean isNameChar(CharPredicate charLookup, char c1) {
        boolean contains;
        if (charLookup.matchesStart(c1)) {
            return true;
        }
        switch ((byte) Character.getType(c1)) {
            case Character.DECIMAL_DIGIT_NUMBER:
            case Character.MODIFIER_LETTER:
            case Character.ENCLOSING_MARK:
            case Character.NON_SPACING_MARK:
            case Character.COMBINING_SPACING_MARK:
                contains = true;
                break;
            default:
                contains = new StringOps(Predef$.MODULE$.augmentString(".-:")).contains(BoxesRunTime.boxToCharacter(c1));
                break;
        }
        if (contains) {
            return true;
        }
        return false;
    }

    public static void configure(CharPredicate charPredicate) { }

}
