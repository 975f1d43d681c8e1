// Stand-in for scala.Tuple2 (invented name core.Pair2): a real Tuple2 (as S3.D0_2, the minified one); secondAsInt is the specialised _2.
package core;

public class Pair2<T1, T2> extends S3.D0_2<T1, T2> {

    public Pair2(T1 _1, T2 _2) {
        super(_1, _2);
    }

    public int secondAsInt() {
        return _2$mcI$sp();
    }
}
