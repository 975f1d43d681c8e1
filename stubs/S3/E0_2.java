// Stand-in for scala.Tuple3 (minified S3.E0_2): a real scala.Tuple3 with the short accessor names.
package S3;

public class E0_2<T1, T2, T3> extends scala.Tuple3<T1, T2, T3> {

    public E0_2(T1 _1, T2 _2, T3 _3) {
        super(_1, _2, _3);
    }

    // _1
    public T1 c() {
        return _1();
    }

    // _2
    public T2 e() {
        return _2();
    }

    // _3
    public T3 v() {
        return _3();
    }
}
