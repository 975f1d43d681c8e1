// Stand-in for scala.Tuple4 (minified S3.F0_2).
package S3;

public class F0_2<T1, T2, T3, T4> extends scala.Tuple4<T1, T2, T3, T4> {

    public F0_2(T1 _1, T2 _2, T3 _3, T4 _4) {
        super(_1, _2, _3, _4);
    }
}
