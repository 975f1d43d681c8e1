package app.deeplink;

/**
 * Category of the actions that open other apps from the built-in web view.
 */
public class WebCategory implements Category {

    public static WebCategory MODULE$ = null;

    static {
        new WebCategory();
    }

    public WebCategory() {
        MODULE$ = this;
    }
}
