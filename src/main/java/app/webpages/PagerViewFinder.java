/*
 * apply_2 finds the child of the root view whose ID is the adapter's position field, which is the
 * pager's view ID. It then resolves the result as a ViewPager on the main looper. getPageStack
 * applies it to the host fragment's view.
 */
package app.webpages;

import S3.V_2;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import cast.MainLooperHelper;
import cast.TypeCast;

import java.io.Serializable;

/**
 * Finds the pager view in the host's root view.
 */
public final class PagerViewFinder
extends j4.j_2<View, V_2<ViewPager>>
implements	Serializable
{
    @Override
    public final V_2<ViewPager> apply_2(final View rootView)
    {
        return TypeCast.MODULE$
                .of((ViewPager) rootView.findViewById(adapter.position))
                .resolve(i4.e_2.MODULE$.r(ViewPager.class), MainLooperHelper.MODULE$.mainLooper());
    }
    public PagerViewFinder(final PagerHost.PagerAdapterBase adapter)
    {
        super();
        this.adapter = adapter;
    }
    private final PagerHost.PagerAdapterBase adapter;
}
