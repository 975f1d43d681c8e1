package app.pager;

import androidx.fragment.app.Fragment;

import scala.Symbol;

/**
 * A pageable section entry with id, fragment class, factory and section name.
 */
public interface Section {
    int id();

    Class<? extends Fragment> fragment();

    Fragment apply();

    Symbol sectionName();
}
