// Stand-in for scala.runtime.ScalaRunTime$ (minified j4.I_2): case-class helpers, handed on to scala.runtime.ScalaRunTime.
package j4;

import scala.Product;
import scala.runtime.ScalaRunTime$;

public final class I_2 {

    public static final I_2 MODULE$ = new I_2();

    private I_2() {
    }

    // _hashCode
    public int a(Product x) {
        return ScalaRunTime$.MODULE$._hashCode(x);
    }

    // _toString
    public String b(Product x) {
        return ScalaRunTime$.MODULE$._toString(x);
    }

    // typedProductIterator
    public <T> T3.I0_2<T> i(Product x) {
        return new ProductIterator_2<T>(x);
    }

    /** The library's product iterator, held as the stand-in Iterator. */
    static final class ProductIterator_2<T> extends scala.collection.AbstractIterator<T> implements T3.I0_2<T> {
        private final scala.collection.Iterator<T> it;

        ProductIterator_2(Product product) {
            this.it = ScalaRunTime$.MODULE$.typedProductIterator(product);
        }

        @Override
        public boolean hasNext() {
            return it.hasNext();
        }

        @Override
        public T next() {
            return it.next();
        }
    }
}
