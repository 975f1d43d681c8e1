// Stand-in for scala.runtime.ScalaRunTime$ (invented name runtime.RecordSupport): a case class's element iterator and its toString.
package runtime;

import scala.Product;
import scala.runtime.ScalaRunTime$;
import sequence.ItemIterator;

public final class RecordSupport {

    public static final RecordSupport MODULE$ = new RecordSupport();

    private RecordSupport() {
    }

    public <T> ItemIterator<T> iterator(Product record) {
        return new ItemIterator<T>(ScalaRunTime$.MODULE$.<T>typedProductIterator(record));
    }

    public String describe(Product record) {
        return ScalaRunTime$.MODULE$._toString(record);
    }
}
