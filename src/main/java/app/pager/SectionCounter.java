/*
 * Gives the id of an optional section, or BaseIndex's 0 when it is empty; for example,
 * Some(section with id 4) gives 4.
 */
package app.pager;

import scala.Option;
import scala.runtime.BoxesRunTime;

public class SectionCounter {
    public static SectionCounter MODULE$;

    static {
        MODULE$ = new SectionCounter();
    }

    public SectionCounter() {
        MODULE$ = this;
    }

    public int countIds(Option<Section> sections) {
        return BoxesRunTime.unboxToInt((sections.map(new IdFunction())).getOrElse(new BaseIndexFunction()));
    }
}
