/*
 * Narrows a decoded section to the type that decode asked for: castTo with the stored class tag
 * and cast rule, followed by an identity map.
 */
package app.pager;

import cast.CastRule;
import cast.TypeCast;

import java.io.Serializable;

import scala.Option;
import scala.reflect.ClassTag;
import scala.runtime.AbstractFunction1;

public final class SectionsForSectionFunction
extends AbstractFunction1
implements Serializable {
    private final CastRule creator;
    /**
     * Holds the ClassTag that decode passes as route, the type castTo aims for.
     */
    private final ClassTag mapper;

    public SectionsForSectionFunction(ClassTag mapper, CastRule creator) {
        this.mapper = mapper;
        this.creator = creator;
    }

    @Override
    public final Object apply(Object section) {
        return this.apply((Section)section);
    }

    public final Option apply(Section section) {
        return (TypeCast.MODULE$.wrap(section).castTo(this.mapper, this.creator)).map(new IdentitySectionFunction(this));
    }
}
