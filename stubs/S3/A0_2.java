// Stand-in for scala.Tuple2$mcII$sp (minified S3.A0_2): a pair of two ints.
package S3;

public final class A0_2 extends D0_2<Object, Object> {

    public A0_2(int _1, int _2) {
        super(_1, _2);
    }
}
