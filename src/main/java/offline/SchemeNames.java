/*
 * Singleton holding the two scheme strings that OfflineFragment passes to fireOffline: "offline"
 * for AnyOfflineSignal and "download" for EnterDownloadSignal.
 */
package offline;

public final class SchemeNames {

    public static SchemeNames MODULE$;

    private final String offlineScheme = "offline";
    private final String downloadScheme = "download";

    static
    {
        new SchemeNames();
    }

    private SchemeNames() {
        MODULE$ = this;
    }

    public String getDownloadScheme() {
        return downloadScheme;
    }

    public String getOfflineScheme() {
        return offlineScheme;
    }
}
