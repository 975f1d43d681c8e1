/*
 * Singleton Category: its constructor stores the instance in MODULE$, and loading the class
 * creates one.
 */
package app.deeplink;

public class NoneOption
        implements Category {

    public static NoneOption MODULE$ = null;

    static {
        new NoneOption();
    }

    public NoneOption() {
        MODULE$ = this;
    }
}
