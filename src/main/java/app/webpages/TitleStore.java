package app.webpages;

import S3.V_2;
import S3.b0_2;
import W3.D_2;
import W3.L_2;
import android.content.res.Resources;
import app.pager.Section;

public class TitleStore

{
    /**
     * Titles keyed by boxed section id; it starts empty.
     */
    @SuppressWarnings("unchecked")
    private D_2<Object,String> titles = (D_2<Object,String>) b0_2.MODULE$.p().a(L_2.MODULE$);
    private D_2<Object,String> getTitles()
    {
        return this.titles;
    }
    private void setTitles(final D_2<Object,String> newval)
    {
        this.titles = newval;
    }
    public V_2<String> getTitle(final Section section)
    {
        return this.getTitles().get(scala.runtime.BoxesRunTime.boxToInteger(section.id()));
    }

    /**
     * Sets the title string of {@code section} from Android resource ID; an ID of 0 is ignored.
     */
    public void setTitleFromResource(final Section section, final int stringResourceId, final Resources resources)
    {
        // Android never issues 0 as a resource ID, so 0 means "no title".
        if (0 != stringResourceId)
            setTitle(section, resources.getString(stringResourceId));
    }

    /**
     * Sets the title of {@code section} from {@code String}.
     */
    public void setTitle(final Section section, final String title)
    {
        // Replaces any earlier title for the same section id. A null title throws on intern().
        this.setTitles(this.getTitles().z2(scala.runtime.BoxesRunTime.boxToInteger(section.id()), title.intern()));
    }
}
