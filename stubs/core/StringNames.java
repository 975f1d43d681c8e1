// Stand-in for scala.Symbol$ (invented name core.StringNames): of is Symbol.apply, the one Symbol for a name.
package core;

import scala.Symbol;
import scala.Symbol$;

public final class StringNames {

    public static final StringNames MODULE$ = new StringNames();

    private StringNames() {
    }

    public Symbol of(String name) {
        return Symbol$.MODULE$.apply(name);
    }
}
