/*
 * Adapts a CharPredicate to a boxed one-argument function so Scala collection methods such as
 * forall can apply its matches test.
 */
package app.matcher;

import runtime.AbstractMapFunction;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class CharPredicateAdapter extends AbstractMapFunction<Object, Object> implements Serializable {

    private final CharPredicate predicate;

    @Override
    public final Object apply(Object obj) {
        return BoxesRunTime.boxToBoolean(apply(BoxesRunTime.unboxToChar(obj)));
    }

    public final boolean apply(char c1) {
        return this.predicate.matches(c1);
    }

    public CharPredicateAdapter(CharPredicate predicate) {
        super();
        // getClass() throws NullPointerException here when predicate is null.
        predicate.getClass();
        this.predicate = predicate;
    }

}
