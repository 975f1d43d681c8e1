// Stand-in for scala.Tuple2 (invented name base.Pair2): a real Tuple2 (as S3.D0_2, the minified one); firstInt and secondBoolean are the specialised _1 and _2.
package base;

public class Pair2<T1, T2> extends S3.D0_2<T1, T2> {

    public Pair2(T1 _1, T2 _2) {
        super(_1, _2);
    }

    public int firstInt() {
        return _1$mcI$sp();
    }

    public boolean secondBoolean() {
        return _2$mcZ$sp();
    }
}
