/*
 * Singleton whose create wraps a page sequence in a new SeqSection; the static initializer
 * constructs it, and the constructor stores the instance in MODULE$.
 */
package app.pager;

import T3.i1_2;

public class SeqSectionFactory {
    public static SeqSectionFactory MODULE$ = null;

    static {
        new SeqSectionFactory();
    }

    public SeqSectionFactory() {
        SeqSectionFactory.MODULE$ = this;
    }

    public SeqSection create(i1_2<Section> somePages) {
        return new SeqSection(somePages);
    }
}
