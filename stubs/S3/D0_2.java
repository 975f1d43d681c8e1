// Stand-in for scala.Tuple2 (minified S3.D0_2): a real scala.Tuple2 with the short accessor names.
package S3;

public class D0_2<T1, T2> extends scala.Tuple2<T1, T2> {

    public D0_2(T1 _1, T2 _2) {
        super(_1, _2);
    }

    // _1
    public T1 c() {
        return _1();
    }

    // _2
    public T2 e() {
        return _2();
    }

    // _1 as int
    public int b() {
        return _1$mcI$sp();
    }

    // _1 as boolean
    public boolean d() {
        return _1$mcZ$sp();
    }

    // _2 as int
    public int i() {
        return _2$mcI$sp();
    }

    // _2 as long
    public long m() {
        return _2$mcJ$sp();
    }
}
