/*
 * Converts section names, held as Scala symbols, to text and back. Apply gives a symbol's name,
 * and parse wraps text into an Option of the symbol with that name.
 */
package app.support;

import scala.Option;
import scala.Option$;
import scala.Symbol;
import scala.Symbol$;

import util.Stringifier;

public final class Accessors {
    private Accessors() {
    }

    /**
     * A section name as its plain name.
     */
    public static final class Default implements Stringifier<Symbol> {
        public static final Default MODULE$ = new Default();

        private Default() {
        }

        @Override
        public String apply(Symbol value) {
            return value.name();
        }

        @Override
        public Option<Symbol> parse(String text) {
            // Option.apply gives None for null text, so only null parses to None; any other text
            // maps to the symbol of that name.
            return Option$.MODULE$.apply(text).map(new scala.runtime.AbstractFunction1<String, Symbol>() {
                @Override
                public Symbol apply(String name) {
                    return Symbol$.MODULE$.apply(name);
                }
            });
        }
    }
}
