// Stand-in for scala.runtime.RichInt$ (minified j4.F_2): the RichInt operations on a plain int.
package j4;

public final class F_2 {

    public static final F_2 MODULE$ = new F_2();

    private F_2() {
    }

    // min$extension
    public int b(int self, int that) {
        return scala.runtime.RichInt$.MODULE$.min$extension(self, that);
    }
}
