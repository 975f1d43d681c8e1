package app.rights;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Test fixture: protected content files in the layout the header reader takes, and rights on the
 * device that the rights check refuses. No key is made: nothing here can be decrypted or played.
 */
public final class ProtectedContent {
    static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

    private ProtectedContent() {
    }

    /** A protected file whose encrypted part is the given bytes, under no key. */
    public static File write(File file, String contentId, String rightsIssuer, byte[] encrypted) throws Exception {
        String headers = "Content-Name: Test movie\r\nRights-Issuer: " + rightsIssuer + "\r\nPlaintext-Length: "
                + encrypted.length + "\r\n";
        byte[] type = "video/mp4".getBytes(StandardCharsets.UTF_8);
        byte[] id = contentId.getBytes(StandardCharsets.UTF_8);
        byte[] head = headers.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        out.write(type.length);
        out.write(id.length);
        out.write(type);
        out.write(id);
        writeUintvar(out, head.length);
        writeUintvar(out, IV.length + encrypted.length);
        out.write(head);
        out.write(IV);
        out.write(encrypted);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(out.toByteArray());
        }
        return file;
    }

    private static void writeUintvar(ByteArrayOutputStream out, int value) {
        int groups = 1;
        while ((value >>> (7 * groups)) != 0 && groups < 5) {
            groups++;
        }
        for (int i = groups - 1; i >= 0; i--) {
            out.write(((value >>> (7 * i)) & 0x7f) | (i > 0 ? 0x80 : 0));
        }
    }

    /**
     * Stores rights, without a key, that the clock-rollback check refuses: within their count and
     * range, but last updated an hour after now on a daily interval. The store's key needs a device id.
     */
    public static void storeClockSetBackRights(Context context, String contentId) throws IOException {
        RightsStore.Rights rights = new RightsStore.Rights();
        rights.count = 2;
        rights.end = new DateTime().plusDays(1);
        rights.interval = Period.days(1);
        rights.lastUpdate = new DateTime().plusHours(1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        new RightsStore(context).save(contentId, rights);
    }
}
