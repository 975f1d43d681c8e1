/*
 * Image button that passes every setImageResource id through an optional ResourceMapper before
 * loading it; with no mapper, the id is used unchanged.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class MediaImageButton extends AppCompatImageButton {
    /**
     * Read on each call, so changing it affects only later setImageResource calls.
     */
    public ResourceMapper mapper;

    public interface ResourceMapper {
        int map(int resId);
    }

    public MediaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int mapResourceId(int resId) {
        ResourceMapper mapper = this.mapper;
        return mapper != null ? mapper.map(resId) : resId;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(mapResourceId(resId));
    }
}
