// Stand-in for scala.None$ (minified S3.T_2): the one empty option, MODULE$.
package S3;

@SuppressWarnings("rawtypes")
public final class T_2 extends V_2 {

    public static final T_2 MODULE$ = new T_2();

    private T_2() {
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object get() {
        throw new java.util.NoSuchElementException("None.get");
    }

    @Override
    public int productArity() {
        return 0;
    }

    @Override
    public Object productElement(int n) {
        throw new IndexOutOfBoundsException(String.valueOf(n));
    }

    @Override
    public boolean canEqual(Object that) {
        return that instanceof T_2;
    }

    @Override
    public String toString() {
        return "None";
    }
}
