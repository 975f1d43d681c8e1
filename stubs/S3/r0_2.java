// Stand-in for scala.Product (minified S3.r0_2): a real scala.Product; canEqual defaults to the case-class rule.
package S3;

public interface r0_2 extends scala.Product {

    @Override
    default boolean canEqual(Object that) {
        return getClass().isInstance(that);
    }
}
