/*
 * Encrypts and decrypts small byte arrays with RSA and PKCS#1 padding, using a key pair kept in
 * the Android Keystore under the app's package name. Whichever key getter first finds the alias
 * missing creates the pair, with a self-signed certificate valid for 100 years from that moment.
 * Every keystore or cipher failure is printed and rethrown as a RuntimeException that carries only
 * the message text.
 */
package app.download;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

@SuppressWarnings("deprecation")
public class KeyStoreCipher {
    private final Context context;
    private final String alias;
    private final KeyStore keyStore;

    /**
     * Loads the AndroidKeyStore with a null parameter; no key is created here.
     */
    public KeyStoreCipher(Context context) {
        this.context = context;
        alias = this.context.getPackageName();
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
    }

    private KeyPair generateKeyPair() {
        KeyPairGenerator keyPairGenerator;
        try {
            keyPairGenerator =
                    KeyPairGenerator.getInstance("RSA", "AndroidKeyStore"
                    );
            keyPairGenerator.initialize(buildKeyPairSpec());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * Sets the subject to CN= plus the package name and the serial number to 1. The builder used
     * is the deprecated KeyPairGeneratorSpec, which is why the class-level suppression is there.
     */
    private KeyPairGeneratorSpec buildKeyPairSpec() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 100);
        return new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal(String.format("CN=%s", alias)))
                .setSerialNumber(BigInteger.valueOf(1))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
    }

    private PrivateKey getPrivateKey() {
        try {
            return keyStore.containsAlias(alias) ?
                    (PrivateKey) keyStore.getKey(alias, null) : generateKeyPair().getPrivate();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
    }

    private PublicKey getPublicKey2() {
        try {
            return keyStore.containsAlias(alias) ?
                    keyStore.getCertificate(alias).getPublicKey() : generateKeyPair().getPublic();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * The input must come from encrypt under the same stored key. If the alias has been removed, a
     * new pair is generated and older ciphertext cannot be decrypted.
     */
    public byte[] decrypt(byte[] data) {
        try {
            Cipher cipher = Cipher
                    .getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, getPrivateKey());
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * With PKCS#1 v1.5 padding the input can be at most the key length in bytes minus 11; larger
     * input throws and is rethrown.
     */
    public byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher
                    .getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey2());
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        }
    }
}
