/*
 * Buffer holding a p0_2 of pages, plus owners exposing such a buffer.
 */
package app.pagecache;

import X3.p0_2;

/**
 * 页缓冲接口
 */
public interface PageBuffer<A> {

    p0_2<A> pages();
    void setPages(final p0_2 pages);

    interface Owner {
        PageBuffer pageBuffer();
    }
}
