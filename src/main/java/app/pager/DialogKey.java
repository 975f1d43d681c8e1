/*
 * Singleton holding the constant name "dialog", read through getDialogName.
 */
package app.pager;

public final class DialogKey {
    public static DialogKey MODULE$;
    private final String dialogName = "dialog";

    static {
        MODULE$ = new DialogKey();
    }

    private DialogKey() {
    }

    public String getDialogName() {
        return this.dialogName;
    }
}
