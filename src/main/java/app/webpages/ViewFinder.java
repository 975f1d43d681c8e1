/*
 * Finds, in a host's root view, the view whose ID is the observer's pageId.
 * PagerObserver.buildPageView applies it to the host fragment's view.
 */
package app.webpages;

import android.view.View;

import java.io.Serializable;

public final class ViewFinder
    extends j4.j_2<View,View>
    implements	Serializable
{
    public ViewFinder(final PagerHost.PagerObserver observer)
    {
        super();
        this.observer = observer;
    }
    private final PagerHost.PagerObserver observer;
    @Override
    public final View apply_2(final View rootView)
    {
        return rootView.findViewById(observer.pageId);
    }
}
