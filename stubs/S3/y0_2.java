// Stand-in for scala.Symbol$ (minified S3.y0_2): one z0_2 per name.
package S3;

import java.util.concurrent.ConcurrentHashMap;

public final class y0_2 {

    public static final y0_2 MODULE$ = new y0_2();

    private final ConcurrentHashMap<String, z0_2> symbols = new ConcurrentHashMap<>();

    private y0_2() {
    }

    // apply
    public z0_2 i(String name) {
        return symbols.computeIfAbsent(name, z0_2::new);
    }
}
