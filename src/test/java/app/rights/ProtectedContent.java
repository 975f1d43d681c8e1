package app.rights;

import android.content.Context;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.joda.time.DateTime;

/**
 * Test fixture: protected content files in the layout the header reader takes, and rights stored
 * on the device as the licence server's answer would leave them.
 */
public final class ProtectedContent {
    public static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
    static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);

    private ProtectedContent() {
    }

    public static File write(File file, String contentId, String rightsIssuer, byte[] clear) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        byte[] encrypted = cipher.doFinal(clear);
        String headers = "Content-Name: Test movie\r\nRights-Issuer: " + rightsIssuer + "\r\nPlaintext-Length: "
                + clear.length + "\r\n";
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

    /** Rights granted now for the content; the device needs an id for the store's key. */
    public static RightsStore.Rights storeRights(Context context, String contentId, Integer count, DateTime end)
            throws IOException {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        RightsStore.Rights rights = new RightsStore.Rights();
        rights.key = KEY;
        rights.count = count;
        rights.end = end;
        rights.lastUpdate = new DateTime();
        new RightsStore(context).save(contentId, rights);
        return rights;
    }
}
