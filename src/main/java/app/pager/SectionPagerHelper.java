/*
 * Answers a section pager's count and item queries from SectionRegistry, using the host's section
 * name as the key; attach does nothing.
 */
package app.pager;

import androidx.fragment.app.Fragment;

import logging.NotificationBus;

import scala.Option;
import scala.Predef$;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.StringBuilder;
import scala.runtime.BoxesRunTime;

public abstract class SectionPagerHelper {
    public static void attach(SectionHost $this) {
    }

    public static int count(SectionHost $this) {
        // A found group of 3 sections gives 3 + 1 = 4, and no group gives 0 from ZeroIdSupplier;
        // the group must be a Section2, because SizeOffsetFunction casts to it.
        return BoxesRunTime.unboxToInt(SectionRegistry.MODULE$.findSection($this.sectionName()).map(new SizeOffsetFunction($this)).getOrElse(new ZeroIdSupplier($this)));
    }

    public static Fragment createFragment(SectionHost $this, int position) {
        SectionRegistry registry = SectionRegistry.MODULE$;
        Option<Section> section = registry.findPage(position, $this.sectionName());
        NotificationBus logger = NotificationBus.forTag("InternalPagerAdapter", $this);
        {
            StringOps format = new StringOps(Predef$.MODULE$.augmentString("getItem: id=%d, creator=%s"));
            Predef$ predef = Predef$.MODULE$;
            Object[] objArray = new Object[]{BoxesRunTime.boxToInteger(position), section};
            format.format(predef.genericWrapArray(objArray));
            logger.getClass();
        }
        new StringBuilder().append("Registry=").append(registry).toString();
        // A page must exist for this position and name, since Option.get throws
        // NoSuchElementException on None; Section.apply then supplies the fragment.
        return section.get().apply();
    }
}
