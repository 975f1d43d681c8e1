/*
 * Singleton list of AutoSection pages, numbered from 1. size, toString, pageAt and indexOf2 all
 * read through sections(), which takes its list from PageBufferOps.snapshot, so ids follow the
 * buffer's current order. The pages holder is stored exactly as setPages receives it and is handed
 * back by pages() under an unchecked cast.
 */
package app.pager;

import app.pagecache.PageBuffer;
import app.pagecache.PageBufferOps;

import X3.p0_2;

import scala.Option;
import scala.Predef$;
import S3.y0_2;
import S3.z0_2;
import scala.collection.Seq;
import scala.collection.immutable.StringOps;
import scala.collection.mutable.ArrayBuffer;
import scala.runtime.BoxesRunTime;

public class AutoSectionImpl
implements Section2,
PageBuffer<AutoSection> {
    public static AutoSectionImpl MODULE$;
    private static z0_2 separator;
    private p0_2<Object> owner;

    static {
        // separator must be assigned before the instance is built, because the constructor copies
        // it into sectionName; in the other order the name would be null.
        AutoSectionImpl.separator = y0_2.MODULE$.i("@");
        MODULE$ = new AutoSectionImpl();
    }

    public AutoSectionImpl() {
        MODULE$ = this;
        PageBufferOps.clear(this);
        this.sectionName = separator;
        // A Java assert, checked only when assertions are enabled, that expects BaseIndex to be 0.
        assert BaseIndex.MODULE$.getBaseIndex() == 0;
    }

    public Seq<AutoSection> sections() {
        return PageBufferOps.snapshot(this).seq();
    }

    @Override
    public int size() {
        return this.sections().size();
    }

    @Override
    public String toString() {
        Predef$ predef = Predef$.MODULE$;
        Object[] objArray = new Object[]{BoxesRunTime.boxToInteger(this.size())};
        // With two sections a and b, this gives "AutoSection(2){a, b}".
        return this.sections().mkString(
        new StringOps(predef.augmentString("AutoSection(%d){"))
                .format(predef.genericWrapArray(objArray)), ", ", "}");
    }

    @Override
    public p0_2<AutoSection> pages() {
        return (p0_2<AutoSection>) (p0_2) this.owner;
    }

    @Override
    public void setPages(p0_2 pages) {
        this.owner = pages;
    }

    /** Page ids start at 1. */
    @Override
    public S3.V_2<Section> pageAt(int id) {
        // lift turns an index outside the list into None instead of throwing: id 1 reads index 0,
        // while id 0 (index -1) and id size+1 both give an empty result.
        return S3.V_2.of((Option) (this.sections().lift()).apply(BoxesRunTime.boxToInteger(id - 1)));
    }

    public final int indexOf2(Section section) {
        // This is the inverse of pageAt: the section at list index 1 gets id 2, and an absent
        // section gets -1 + 1 = 0.
        return this.sections().indexOf(section) + 1;
    }

    public final z0_2 getSectionName() {
        return this.sectionName;
    }
    private final z0_2 sectionName;
}
