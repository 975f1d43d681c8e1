/*
 * A pager page: its id, its section name, its fragment class, and apply, which returns its
 * Fragment.
 */
package app.pager;

import androidx.fragment.app.Fragment;

import S3.z0_2;

public interface Section {
    int id();

    Class<? extends Fragment> fragment();

    Fragment apply();

    z0_2 sectionName();
}
