// Stand-in for scala.Predef$ (invented name S3.RangeOps): regex is augmentString, the string a regex is made from.
package S3;

public final class RangeOps {

    public static final RangeOps MODULE$ = new RangeOps();

    private RangeOps() {
    }

    public String regex(String s) {
        return scala.Predef$.MODULE$.augmentString(s);
    }
}
