/*
 * Holds the extra key for download ids: the string form of DownloadExtra.DOWNLOAD_ID, shared by
 * IntentLauncher and RouteHandler.
 */
package app.deeplink;

import app.download2.DownloadExtra;

class IntentExtras {
    static final String downloadIdKey = DownloadExtra.DOWNLOAD_ID.toString();
}
