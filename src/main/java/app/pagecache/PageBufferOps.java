/*
 * Replaces a buffer's pages with the result of q0_2.MODULE$.b(), or returns the pages as a list
 * from toList().
 */
package app.pagecache;

import T3.i1_2;

import X3.p0_2;
import X3.q0_2;

public abstract class PageBufferOps {

    public static void clear(final PageBuffer self) {
        self.setPages((p0_2) q0_2.MODULE$.b());
    }

    public static i1_2 snapshot(final PageBuffer self) {
        final p0_2 pages = self.pages();
        return pages.toList();
    }
}
