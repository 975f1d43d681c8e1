/*
 * Groups ids into three singleton holder objects built during class initialization. Their final
 * fields copy the DimenIds, LayoutIds and MenuIds values at that moment, so later reassignment of
 * those source fields is not seen here.
 */
package app.core2;

public class ViewIds {

    public static final ButtonIds buttons = new ButtonIds();
    public static class ButtonIds {
        public final int primary = DimenIds.first;
        public final int secondary = DimenIds.third;
    }

    public static final TextIds texts = new TextIds();
    public static class TextIds { public final int value = LayoutIds.second; }

    public static final ImageIds images = new ImageIds();
    public static class ImageIds { public final int value = MenuIds.second; }
}
