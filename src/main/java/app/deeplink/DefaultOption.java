/*
 * Singleton Category: creating an instance stores it in MODULE$, and loading the class creates
 * one.
 */
package app.deeplink;

public class DefaultOption
        implements Category {

    public static DefaultOption MODULE$ = null;

    static {
        new DefaultOption();
    }

    public DefaultOption() {
        MODULE$ = this;
    }
}
