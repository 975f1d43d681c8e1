/*
 * Singleton factory that wraps a given FragmentManager in a new FragmentManagerHelper. The static
 * initializer builds an instance whose constructor publishes itself in MODULE$, and both factory
 * methods behave identically.
 */
package app.pager;

import androidx.fragment.app.FragmentManager;

public final class AdapterHelperFactory {
    public static AdapterHelperFactory MODULE$ = null;

    static {
        new AdapterHelperFactory();
    }

    private AdapterHelperFactory() {
        AdapterHelperFactory.MODULE$ = this;
    }

    public FragmentManagerHelper createHelper(FragmentManager fm) {
        return new FragmentManagerHelper(fm);
    }

    public FragmentManagerHelper createHelperFromFragment(FragmentManager fm) {
        return new FragmentManagerHelper(fm);
    }
}
