/*
 * Reads a creator id from an object when it can be cast to CreatorIdentified under the main-looper
 * cast rule; the cast result is mapped to the boxed id.
 */
package app.pager;

import cast.TypeCast;
import cast.MainLooperHelper;

import scala.Option;
import scala.reflect.ClassTag$;

public final class SectionLookup {
    public static SectionLookup MODULE$;

    static {
        MODULE$ = new SectionLookup();
    }

    private SectionLookup() {
    }

    public Option<Object> findSection(Object registry) {
        return TypeCast.MODULE$.wrap(registry).castTo(ClassTag$.MODULE$.apply(CreatorIdentified.class), MainLooperHelper.MODULE$.instance()).map(new CreatorIdFunction());
    }
}
