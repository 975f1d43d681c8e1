/*
 * A ViewPager whose touch paging is off unless swipeEnabled is set; while it is on, intercepted
 * touch events also go to an optional listener.
 */
package jp.co.ixnerex.toolbox.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** スワイプ操作を無効化した ViewPager 派生クラス */
public class SwipelessViewPager extends ViewPager {

	/**
	 * Public and read on every event, so a change applies from the next touch.
	 */
	public boolean swipeEnabled = false;
	public View.OnTouchListener touchListener = null;
 
	/** コンストラクタ */
    public SwipelessViewPager(Context context) {
        super(context);
    }
 
    /** コンストラクタ */
    public SwipelessViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /* タッチイベントをタッチリスナーに通知する */
    private boolean notifyTouchListener(MotionEvent event) {
    	if (touchListener != null) {
    		touchListener.onTouch(this, event);
    	}
    	// Always true, so it never stops the intercept chain; the listener's own return value is
    	// ignored.
    	return true;
    }

    /* (非 Javadoc)
     * @see androidx.viewpager.widget.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	// With swipeEnabled false the short-circuit skips the listener and nothing is intercepted.
    	return (swipeEnabled && notifyTouchListener(event) && super.onInterceptTouchEvent(event));
    }

    /* (非 Javadoc)
     * @see androidx.viewpager.widget.ViewPager#onTouchEvent(android.view.MotionEvent)
     */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Only intercepted events reach the listener; this method does not call it.
    	return (swipeEnabled && super.onTouchEvent(event));
    }

}
