/*
 * Picks from a MediaRequest the values describing one stream, reading one set of fields on TV
 * devices and another elsewhere, and turns a bare path into a file URI.
 */
package app.media.parse;

import android.net.Uri;

import java.io.File;
import java.util.UUID;

public class StreamInfo {
    public final String name;
    public final String uri;
    public final int flags;
    public UUID drmUuid;
    public String keyId;
    public byte[] keyData;
    public int keyType;

    public StreamInfo(MediaRequest mediaRequest, PlayerConfig.DeviceType deviceType) {
        if (deviceType == PlayerConfig.DeviceType.TV) {
            name = mediaRequest.drmInfo;
            uri = toUri(mediaRequest.thumbnailUrl);
            flags = mediaRequest.bitrate;
            drmUuid = mediaRequest.drmLicenseId;
        } else {
            name = mediaRequest.contentUrl;
            uri = toUri(mediaRequest.audioUrl);
            flags = mediaRequest.width;
            drmUuid = mediaRequest.drmKeyId;
        }
        keyType = mediaRequest.retryCount;
        keyId = mediaRequest.licenseUrl;
        // Holds the same array object as the request.
        keyData = mediaRequest.licenseData;
    }

    private static String toUri(String uri) {
        // A string with a scheme such as http is kept; a bare path like /sdcard/a.mp4 becomes
        // file:/sdcard/a.mp4.
        if (Uri.parse(uri).getScheme() != null) {
            return uri;
        }
        return new File(uri).toURI().toString();
    }

}
