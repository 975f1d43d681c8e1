/*
 * Creates a section's fragment by reflection and attaches the section's encoded arguments; check
 * does nothing.
 */
package app.pager;

import androidx.fragment.app.Fragment;

import app.util.Tapping;

public abstract class FragmentFactoryHelper {
    public static void check(Section $this) {
    }

    public static Fragment newFragment(Section $this) {
        try {
            return Tapping.MODULE$.tap($this.fragment().newInstance(), new FragmentArgsFunction($this));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, leaves unchanged;
        // the return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
