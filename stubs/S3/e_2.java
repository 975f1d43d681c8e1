// Stand-in for scala.Enumeration (minified S3.e_2): named values f_2, listed by x() in declaration order.
package S3;

import java.util.ArrayList;
import java.util.List;

import scala.Function1;
import scala.runtime.BoxesRunTime;

public abstract class e_2 implements java.io.Serializable {

    private final List<f_2> values = new ArrayList<>();

    // Value(name)
    protected final f_2 c(String name) {
        f_2 v = new f_2(name);
        values.add(v);
        return v;
    }

    // values
    public final ValueSet_2 x() {
        return new ValueSet_2(new ArrayList<>(values));
    }

    /** Stand-in for scala.Enumeration$Value: its string is its name. */
    public static final class f_2 implements java.io.Serializable {
        private final String name;

        f_2(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // A null name gives null here, unlike Scala's Enumeration, which then finds the
            // value's name from the enumeration object's fields.
            return name;
        }
    }

    /** Stand-in for scala.Enumeration$ValueSet: the values in id order. */
    public static final class ValueSet_2 {
        private final List<f_2> values;

        ValueSet_2(List<f_2> values) {
            this.values = values;
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public boolean exists(Function1<?, ?> p) {
            for (f_2 v : values) {
                if (BoxesRunTime.unboxToBoolean(((Function1) p).apply(v))) {
                    return true;
                }
            }
            return false;
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public void foreach(Function1<?, ?> f) {
            for (f_2 v : values) {
                ((Function1) f).apply(v);
            }
        }

        public W3.x_2<f_2> toList() {
            return W3.x_2.of(scala.collection.JavaConverters$.MODULE$.asScalaBufferConverter(values).asScala().toList());
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public V_2<f_2> find(Function1<?, ?> p) {
            for (f_2 v : values) {
                if (BoxesRunTime.unboxToBoolean(((Function1) p).apply(v))) {
                    return new u0_2<>(v);
                }
            }
            return W_2.MODULE$.a(null);
        }
    }
}
