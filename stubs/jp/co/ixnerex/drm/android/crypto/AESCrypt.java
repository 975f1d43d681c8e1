// Stand-in for the DRM vendor's content decryption (the vendor SDK is not available): plain
// AES-128-CBC through javax.crypto. The content key travels in the rights as it is.
package jp.co.ixnerex.drm.android.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESCrypt {
    public static final int BLOCK = 16;

    private AESCrypt() {
    }

    /** The key that decrypts the content, from the key held in the rights. */
    public static byte[] decryptKey(byte[] key) {
        if (key == null || key.length != BLOCK) {
            throw new IllegalArgumentException("a content key has 16 bytes");
        }
        return key.clone();
    }

    /**
     * Decrypts the whole blocks among the first length bytes of input into output. iv holds the
     * block before them and is left holding the last block decrypted, so the next call goes on
     * from there.
     */
    public static void cbcDecrypt(byte[] input, byte[] output, int length, byte[] iv, byte[] key) {
        int whole = length - length % BLOCK;
        if (whole == 0) {
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] last = new byte[BLOCK];
            System.arraycopy(input, whole - BLOCK, last, 0, BLOCK);
            cipher.doFinal(input, 0, whole, output, 0);
            System.arraycopy(last, 0, iv, 0, BLOCK);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
