/*
 * Mutable section adapter that keeps its current entries and the entries from before the last
 * swap, as getter and setter pairs that TinyAdapterDelegate reads and writes; addItem, removeAt
 * and entries are its public operations.
 */
package app.pager;

import scala.Option;
import T3.U_2;

public interface TinyFragmentAdapter<A extends Section> extends MutableSectionAdapter<A> {
    U_2<A> jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore();

    U_2<A> jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries();

    /**
     * Replace the current adapter contents.
     *
     * @param next replacement contents
     * @return previous contents
     */
    U_2<A> swapEntries(U_2<A> next);

    void jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore_$eq(U_2<A> next);

    void jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries_$eq(U_2<A> next);

    @Override
    int addItem(A section);

    @Override
    Option<Object> removeAt(int position);

    @Override
    U_2<A> entries();
}
