/*
 * Finds the single OfflineFragment registered with a fragment manager and adds one when none
 * exists. The lookup and the add both use the class's simple name as the tag, so a fragment added
 * once is found again on later calls instead of a second one being created. The factory itself is
 * a singleton reached through MODULE$, which is set when the class is first initialized.
 */
package offline;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cast.MainLooperHelper;
import app.pager.AdapterHelperFactory;
import app.pager.FragmentManagerHelper;

public final class FragmentFactory {

    public static FragmentFactory MODULE$;

    static
    {
        new FragmentFactory();
    }

    private FragmentFactory() {
        MODULE$ = this;
    }

    public OfflineFragment obtainFragment(FragmentManager fragmentManager)
    {
        final String simpleName = OfflineFragment.class.getSimpleName();
        final FragmentManagerHelper helper =
                AdapterHelperFactory.MODULE$.createHelper(fragmentManager);
        return (OfflineFragment) helper
                .findTagged(
                        simpleName,
                        i4.k_2.MODULE$.p(OfflineFragment.class),
                        MainLooperHelper.MODULE$.mainThread()
                )
                .getOrCreate(
                        new scala.runtime.AbstractFunction0<OfflineFragment>() {
                            @Override
                            public OfflineFragment apply() {
                                // Runs only when findTagged found nothing. The new fragment is
                                // added through a transaction under the same tag before it is
                                // returned.
                                final OfflineFragment fragment = new OfflineFragment();
                                helper.applyWithManager(
                                        new j4.j_2<FragmentTransaction, FragmentTransaction>() {
                                            @Override
                                            public FragmentTransaction apply_2(FragmentTransaction transaction)
                                            {
                                                return transaction.add(fragment, simpleName);
                                            }
                                        }
                                );
                                return fragment;
                            }
                        }
                );
    }
}
