// Stand-in for scala.Tuple2 (invented name core.Pair): a real Tuple2 (as S3.D0_2, the minified one).
package core;

public class Pair<T1, T2> extends S3.D0_2<T1, T2> {

    public Pair(T1 _1, T2 _2) {
        super(_1, _2);
    }
}
