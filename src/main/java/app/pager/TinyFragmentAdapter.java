package app.pager;

import scala.Option;
import scala.collection.IndexedSeq;

/**
 * Adapter over an immutable entry list. mBefore holds the list replaced by the last swap.
 */
public interface TinyFragmentAdapter<A extends Section> extends MutableSectionAdapter<A> {
    IndexedSeq<A> jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore();

    IndexedSeq<A> jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries();

    /**
     * Replace the current adapter contents.
     *
     * @param next replacement contents
     * @return previous contents
     */
    IndexedSeq<A> swapEntries(IndexedSeq<A> next);

    /**
     * Raw field setters that do not notify. swapEntries keeps both fields in step.
     */
    void jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mBefore_$eq(IndexedSeq<A> next);

    void jp$co$ixnerex$toolbox$scala$app$TinyFragmentAdapter$$mEntries_$eq(IndexedSeq<A> next);

    @Override
    int addItem(A section);

    @Override
    Option<Object> removeAt(int position);

    @Override
    IndexedSeq<A> entries();
}
