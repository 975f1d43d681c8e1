/*
 * Builds bundle keys by prefixing a field name, so "id" becomes "FragmentFactory.Creator.id";
 * SectionBundleCodec builds its keys this way.
 */
package app.pager;

import java.io.Serializable;

import scala.collection.mutable.StringBuilder;
import scala.runtime.AbstractFunction1;

public final class CreatorKeyPrefix
extends AbstractFunction1<String, String>
implements Serializable {
    @Override
    public final String apply(String name) {
        return new StringBuilder().append("FragmentFactory.Creator.").append(name).toString();
    }
}
