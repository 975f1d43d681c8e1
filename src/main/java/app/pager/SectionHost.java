package app.pager;

import scala.Symbol;

/**
 * Anything that names the registry section it pages through.
 */
public interface SectionHost {
    Symbol sectionName();
}
