// Stand-in for scala.MatchError (minified S3.S_2): thrown when no case fits the value.
package S3;

public final class S_2 extends RuntimeException {

    private final transient Object obj;

    public S_2(Object obj) {
        this.obj = obj;
    }

    @Override
    public String getMessage() {
        return obj == null ? "null" : obj + " (of class " + obj.getClass().getName() + ")";
    }
}
