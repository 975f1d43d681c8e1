/*
 * RelativeLayout hosting a lazily created TextView whose size, colour and position come from a
 * JSON style as percentages of the view. Each measure pass records the offered width and height.
 * If styles is set, it also reads the style's position and color objects and posts applyStyles to
 * the main-thread handler; setText posts applyText the same way. The TextView is created by a
 * posted task when getTextView first finds it missing, so that call gets null: text is dropped,
 * and styling takes the hide path until a later call sees the view. Any style parsing failure
 * hides the text.
 */
package jp.co.ixnerex.cencplayerlib.player.webapi.toybox.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class OverlayView extends RelativeLayout {

    final Context context;
    private TextView textView;
    String TAG = "WatermarkView";
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Display density, used to turn a pixel width into density-independent units for text size.
     */
    float density;
    JSONObject styles;
    /**
     * Both stay zero until the first onMeasure, so percentages before then resolve to 0.
     */
    int viewWidth = 0;
    int viewHeight = 0;


    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        density = metrics.density;
    }

    private float percentOfWidth(final int width, double percent) {
        // Example: width 1080 and 10 percent give 108 px.
        double pSize = width * (percent / 100.0);
        return (float)pSize;
    }

    private float percentOfHeight(final int height, double percent) {
        double pSize = height * (percent / 100.0);
        return (float)pSize;
    }

    private float percentToTextSize(final int width, double percent) {
        // Example: 1080 px at density 3 is 360; 5 percent gives 18, which setTextSize treats as
        // sp.
        double pSize = (width / density) * (percent / 100.0);
        return (float)pSize;
    }

    private synchronized TextView getTextView() {
        if (textView == null) {
            // Creation is posted, not run inline, so this call still returns null.
            mainHandler.post(() -> createTextView());
        }
        return textView;
    }

    private int parseColor(JSONObject jColor) {
        try {
            String k = jColor.toString();
            // Alpha is a 0–1 fraction scaled to 0–255 with truncation, e.g. a=0.5 gives 127; r, g
            // and b are read as ints.
            return Color.argb((int)(jColor.getDouble("a") * 255), jColor.getInt("r"), jColor.getInt("g"), jColor.getInt("b"));
        } catch (JSONException e) {

        }
        // A missing or non-numeric key falls back to opaque white.
        return Color.WHITE;
    }

    private void postHideText() {
        mainHandler.post(() -> hideText());
    }

    private void createTextView() {
        // Guards against several posted creations adding more than one TextView.
        if (textView != null) return;
        textView = new TextView(context);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(textView);
    }

    private void hideText() {
        View textView = this.getTextView();
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    private void applyStyles(JSONObject style, JSONObject color, JSONObject position) {
        try {
            TextView textView = this.getTextView();
            // A TextView not yet created is routed into the catch, which hides the text.
            if (textView == null) throw new Exception("no textView");
            textView.setTextSize(percentToTextSize(viewWidth, style.getDouble("size")));
            textView.setTextColor(parseColor(color));
            textView.setX(percentOfWidth(viewWidth, position.getDouble("x")));
            textView.setY(percentOfHeight(viewHeight, position.getDouble("y")));
        } catch (Exception e) {
            // Any failure, including missing size, x or y keys, hides the text instead of showing
            // it half-styled.
            postHideText();
        }
    }

    private void applyText(String text) {
        TextView textView = this.getTextView();
        if(textView != null) {
            textView.setText(text);
        }
    }
    
    private void setStyles(JSONObject style) throws JSONException {
       // getJSONObject throws at once if position or color is missing; onMeasure catches that and
       // hides the text.
       JSONObject position = style.getJSONObject("position");
       JSONObject color = style.getJSONObject("color");
       mainHandler.post(() -> applyStyles(style, color, position));
    }

    private void setText(String text) {
        mainHandler.post(() -> applyText(text));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are the sizes offered by the parent's MeasureSpecs, recorded on every pass.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Styles are re-applied on each measure, so percentage sizes and positions follow size
        // changes.
        if (styles != null) {
            try {
                setStyles(this.styles);
            } catch (Exception e) {
                e.printStackTrace();
                postHideText();
            }
        }
    }
}
