// Stand-in for scala.Predef$ (minified S3.b0_2): the implicit helpers the code calls, handed on to scala.Predef.
package S3;

public final class b0_2 extends Q_2 {

    public static final b0_2 MODULE$ = new b0_2();

    private b0_2() {
    }

    // augmentString: StringOps is a value class, so the string itself comes back
    public String w(String s) {
        return s;
    }

    // ArrowAssoc: a value class, so the key itself comes back
    public <A> A n(A key) {
        return key;
    }

    // intWrapper: RichInt is a value class, so the int itself comes back
    public int e(int i) {
        return i;
    }

    // any2stringadd: a value class, so the value itself comes back
    public <A> A s(A self) {
        return self;
    }

    // implicitly
    public <T> T E(T e) {
        return e;
    }

    // $conforms
    public <A> scala.Predef.$less$colon$less<A, A> k() {
        return scala.Predef$.MODULE$.$conforms();
    }

    // assert
    public void t(boolean assertion) {
        if (!assertion) {
            throw new AssertionError("assertion failed");
        }
    }

    // int2Integer
    public Integer F(int x) {
        return scala.Predef$.MODULE$.int2Integer(x);
    }

    // Integer2int
    public int o(Integer x) {
        return scala.Predef$.MODULE$.Integer2int(x);
    }
}
