/*
 * Page group over a sequence of Section pages in which pageAt matches a page by its id, not by its
 * place in the sequence. size counts the pages and toString lists them after a header carrying
 * that count.
 */
package app.pager;

import S3.V_2;
import S3.b0_2;

import T3.i1_2;

import W3.x0_2;

import java.io.Serializable;

public class SeqSection implements Section2 {
    private final i1_2<Section> pages;

    public SeqSection(i1_2<Section> lst) {
        this.pages = lst;
    }

    public i1_2<Section> getPages() {
        return this.pages;
    }

    @Override
    public V_2<Section> pageAt(int idx) {
        // Matches the page whose id equals the requested index
        final class IdMatcher extends j4.j_2 implements Serializable {
            private final int id;

            IdMatcher(int id) {
                this.id = id;
            }

            @Override
            public final Object apply_2(Object o) {
                return scala.runtime.BoxesRunTime.boxToBoolean(apply((Section) o));
            }

            public final boolean apply(Section a) {
                // For pages with ids 3 and 7, pageAt(7) gives the second page, while pageAt(1)
                // finds nothing even though there are two pages.
                return a.id() == id;
            }
        }
        return getPages().find(new IdMatcher(idx));
    }

    @Override
    public int size() {
        return getPages().size();
    }

    @Override
    public String toString() {
        b0_2 ops;
        // The header template is formatted with the page count, so three pages give
        // "Section.BySeq(3){" followed by the pages joined with ", " and a closing "}".
        return getPages().mkString(new x0_2((ops = b0_2.MODULE$).w("Section.BySeq(%d){")).format(ops.d(new Object[]{scala.runtime.BoxesRunTime.boxToInteger(size())})), ", ", "}");
    }
}
