/*
 * Keeps Rights records in app-private files, one per tag, named from the encoded tag plus
 * ".rights". save writes a fresh IV followed by an AES/CBC-encrypted object stream. readRights
 * reads the 16-byte IV back and decrypts the same fields in the same order, with -1 or null
 * marking absent values. Both get the key from deriveKey, which mixes a SHA-256 of ANDROID_ID with
 * a hash of the package name, so decrypting needs the same device ID and package. load wraps
 * readRights in the shared static lock.
 */
package app.rights;

import org.joda.time.DateTime;
import org.joda.time.Period;

import S2.NameEncoder;

import android.content.Context;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores rights for a given tag, encrypted with a device-bound key.
 */
public final class RightsStore {
    /**
     * Static, so every RightsStore instance in the process synchronizes on the same object.
     */
    public static final Object lock = new Object();

    public final Context context;

    public RightsStore(Context context) {
        // Holding the application context keeps the store from being tied to a shorter-lived
        // caller context.
        this.context = context.getApplicationContext();
    }

    public Rights load(String tag) throws IOException {
        synchronized (lock) {
            return readRights(tag);
        }
    }

    public void save(String tag, Rights rights) throws IOException {
        // The tag is encoded before use as a file name, and readRights builds the same name, so
        // the two methods must stay in step.
        String modifiedNameRights = NameEncoder.DEFAULT.encode(tag) + ".rights";
        try (FileOutputStream fos = context.openFileOutput(modifiedNameRights, Context.MODE_PRIVATE)) {
            Cipher cipher;
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // No IV is supplied, so the cipher generates one. That IV has to be stored for
                // decryption to work.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deriveKey(), "AES"));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (NoSuchPaddingException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                throw new RuntimeException(e);
            }

            // The IV is written unencrypted ahead of the ciphertext; for AES it is 16 bytes,
            // matching the fixed-size read in readRights.
            fos.write(cipher.getIV());
            // Closing the object stream closes the cipher stream, which writes the final padded
            // block. The write order here must match the read order in readRights exactly.
            try (ObjectOutputStream objOutputStream = new ObjectOutputStream(new CipherOutputStream(fos, cipher))) {
                objOutputStream.writeObject(rights.key);
                // -1 marks an absent value, so a real count of -1, or an instant one millisecond
                // before the epoch, reads back as absent.
                objOutputStream.writeInt(rights.count != null ? rights.count : -1);
                objOutputStream.writeLong(rights.start != null ? rights.start.getMillis() : -1);
                objOutputStream.writeLong(rights.end != null ? rights.end.getMillis() : -1);
                // lastUpdate must be non-null here, unlike the optional fields, or this line
                // throws NullPointerException.
                objOutputStream.writeLong(rights.lastUpdate.getMillis());
                objOutputStream.writeObject(rights.interval == null ? null : rights.interval.toString());
            }
        }
    }

    /**
     * Produces a 32-byte AES key: the SHA-256 digest of ANDROID_ID, with each byte XORed against a
     * value generated from the package name.
     */
    public byte[] deriveKey() {
        String uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] mdata;

        try {
            mdata = MessageDigest.getInstance("SHA-256").digest(uuid.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        int hash = 0;
        Context context = this.context.getApplicationContext();
        final String packageName = context.getPackageName();
        for (int i = 0; i < packageName.length(); i++) {
            // Rolling 32-bit hash of the package name
            hash = Integer.rotateLeft(hash, 8) + ((hash & 0xff) + (packageName.charAt(i) & 0xff) & 0xff);
        }

        // Modified LCG
        for (int i = 0; i < mdata.length; i++) {
            hash = 5437771 * hash + 23;
            // The shift takes bits 24 to 31 of the current state, and the byte cast keeps exactly
            // those 8 bits for the XOR.
            mdata[i] = (byte) (mdata[i] ^ (hash >> 24));
        }

        return mdata;
    }

    public Rights readRights(String tag) throws IOException {
        String modifiedName = NameEncoder.DEFAULT.encode(tag) + ".rights";
        try (FileInputStream fis = context.openFileInput(modifiedName)) {
            // read iv
            byte[] iv = new byte[16];
            fis.read(iv);
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            Cipher cipher;

            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey(), "AES"), ivParams);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (NoSuchPaddingException e) {
                throw new RuntimeException(e);
            } catch (InvalidAlgorithmParameterException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException e) {
                throw new RuntimeException(e);
            }
            // Fields are read in the order save wrote them; a wrong key or a corrupt file fails
            // here with an exception instead of returning a record.
            try (ObjectInputStream objStream = new ObjectInputStream(new CipherInputStream(fis, cipher))) {
                Rights rights = new Rights();
                try {
                    rights.key = (byte[]) objStream.readObject();
                    int count = objStream.readInt();
                    // The -1 sentinels from save map back to null, meaning the constraint is
                    // absent.
                    rights.count = (count != -1) ? count : null;
                    long start = objStream.readLong();
                    rights.start = (start != -1) ? new DateTime(start) : null;
                    long end = objStream.readLong();
                    rights.end = (end != -1) ? new DateTime(end) : null;
                    rights.lastUpdate = new DateTime(objStream.readLong());
                    String interval = (String) objStream.readObject();
                    rights.interval = (interval != null) ? new Period(interval) : null;
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                return rights;
            }
        }
    }

    /**
     * Mutable holder for a rights record, in which every null optional field means that constraint
     * does not apply.
     */
    public static final class Rights {
        // key = Null, Count = Null, Start = Null, End = Null, Interval = Null
        public byte[] key;
        public Integer count;
        public DateTime start;
        public DateTime end;
        public Period interval;
        public DateTime lastUpdate;

        /**
         * Every constraint that is set must hold: count above 0, start not in the future, end not
         * passed and, when an interval is present, now lying between lastUpdate and lastUpdate
         * plus interval. For example, with lastUpdate at 10:00 and interval PT1H, the record is
         * valid until 11:00. lastUpdate must be non-null whenever an interval is set.
         */
        public boolean isValid() {
            if (count != null && count <= 0) {
                return false;
            }

            if ((start != null) && start.isAfterNow()) {
                return false;
            }

            if (end != null && end.isBeforeNow()) {
                return false;
            }

            if (interval != null) {
                if (lastUpdate.isAfterNow()) {
                    return false;
                }

                if (lastUpdate.plus(interval).isBeforeNow()) {
                    return false;
                }
            }

            return true;
        }
    }
}
