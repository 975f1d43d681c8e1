// Stand-in for scala.Tuple4 (invented name S3.Quad): a real Tuple4 (as S3.F0_2, the minified one); first to fourth are _1 to _4.
package S3;

public class Quad<T1, T2, T3, T4> extends F0_2<T1, T2, T3, T4> {

    public Quad(T1 _1, T2 _2, T3 _3, T4 _4) {
        super(_1, _2, _3, _4);
    }

    public T1 first() {
        return _1();
    }

    public T2 second() {
        return _2();
    }

    public T3 third() {
        return _3();
    }

    public T4 fourth() {
        return _4();
    }
}
