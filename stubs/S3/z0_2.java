// Stand-in for scala.Symbol (minified S3.z0_2): an interned name; y0_2 makes them.
package S3;

public final class z0_2 implements java.io.Serializable {

    private final String name;

    z0_2(String name) {
        this.name = name;
    }

    // name
    public String a() {
        return name;
    }

    @Override
    public String toString() {
        return "'" + name;
    }
}
