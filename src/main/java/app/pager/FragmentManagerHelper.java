/*
 * Wraps a FragmentManager to look fragments up by tag with a typed cast. It also runs a caller's
 * action inside a fresh transaction that is committed afterwards.
 */
package app.pager;

import S3.C_2;
import S3.V_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cast.TypeCast;
import cast.CastRule;

public class FragmentManagerHelper {
    private final FragmentManager fragmentManager;

    public FragmentManagerHelper(FragmentManager mng) {
        this.fragmentManager = mng;
    }

    public <A extends Fragment> V_2<A> findTagged(String tagToFind, final i4.j_2<A> tagType, final CastRule<A> castStrategy) {
        // findFragmentByTag gives null when no fragment has the tag; that result is handed to
        // TypeCast with the caller's type and cast rule.
        return TypeCast.MODULE$.wrap(getFragmentManager().findFragmentByTag(tagToFind)).as(tagType, castStrategy);
    }

    public final FragmentManager getFragmentManager() {
        return this.fragmentManager;
    }

    public <A> A applyWithManager(C_2<FragmentTransaction, A> action) {
        // The action receives an uncommitted transaction and commit follows it. If the action
        // throws, commit is never reached and the exception propagates.
        FragmentTransaction t = getFragmentManager().beginTransaction();
        A result = action.apply_2(t);
        t.commit();
        return result;
    }
}
