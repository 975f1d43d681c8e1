// Stand-in for scala.Tuple4 (invented name core.Quad): a real Tuple4 (as S3.F0_2, the minified one).
package core;

public class Quad<T1, T2, T3, T4> extends S3.F0_2<T1, T2, T3, T4> {

    public Quad(T1 _1, T2 _2, T3 _3, T4 _4) {
        super(_1, _2, _3, _4);
    }
}
