// Stand-in for scala.Predef$ (invented name predef.RangeOps).
package predef;

public final class RangeOps {

    public static final RangeOps MODULE$ = new RangeOps();

    private RangeOps() {
    }

    public String augmentString(String s) {
        return scala.Predef$.MODULE$.augmentString(s);
    }
}
