// Stand-in for scala.Symbol$ (invented name core.StringNames): of is Symbol.apply, the one symbol (the app's own, S3.z0_2) for a name.
package core;

import S3.z0_2;
import S3.y0_2;

public final class StringNames {

    public static final StringNames MODULE$ = new StringNames();

    private StringNames() {
    }

    public z0_2 of(String name) {
        return y0_2.MODULE$.i(name);
    }
}
