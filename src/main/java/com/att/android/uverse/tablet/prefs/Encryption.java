/*
 * Encrypts and decrypts preference strings with an RSA key pair kept in the Android KeyStore under
 * one alias. encrypt calls getKeys, which creates the pair on first use, then encrypts with the
 * certificate's public key and Base64-encodes the result. decrypt only looks the entry up, then
 * decodes and decrypts with the private key. Both methods catch every failure and return their
 * argument unchanged.
 */
package com.att.android.uverse.tablet.prefs;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import com.att.android.uverse.tablet.util.ContextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/** Store key in Secure KeyStore to encrypt/decrypt shared preferences.
 * Keys are stored in the Android KeyStore and Cipher (using RSA cipher algorithm) to encrypt/decrypt the data.
 */

public class Encryption {
    /**
     * encrypt and decrypt must share this alias, or decrypt finds no entry and returns its input.
     */
    private static final String ALIAS = "com.att.android.uverse";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private static KeyStore.Entry getKeys() throws Exception {
        KeyStore keyStore;
        keyStore = KeyStore.getInstance(Encryption.ANDROID_KEY_STORE);
        // The AndroidKeyStore must be loaded, with no stream, before containsAlias or getEntry can
        // be used.
        keyStore.load(null);
        KeyStore.Entry keys = null;
        // A pair is generated only when the alias is absent, so later calls reuse the same key and
        // older ciphertext stays decryptable.
        if (!keyStore.containsAlias(Encryption.ALIAS)) {
            // generate a key pair valid for one year
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, Encryption.ANDROID_KEY_STORE);
            Calendar start = Calendar.getInstance(Locale.ENGLISH);
            Calendar end = Calendar.getInstance(Locale.ENGLISH);
            end.add(Calendar.YEAR, 1);
            KeyPairGeneratorSpec spec =
                    new KeyPairGeneratorSpec.Builder(ContextUtils.getAppContext())
                            .setAlias(Encryption.ALIAS)
                            .setSubject(new X500Principal("CN=ATT, O=ATTOrganization"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
            generator.initialize(spec);
            // The returned pair is not kept; the provider stores it under the alias, and it is
            // read back below like an existing entry.
            generator.generateKeyPair();
        }
        keys = keyStore.getEntry(Encryption.ALIAS, null);
        return keys;
    }

    /**
     * Encrypt shared preference data
     *
     * @return encrypted shared preference data based on public key.
     */
    public static String encrypt(final String input) {
        try {
            final KeyStore.Entry keys =  getKeys();
            // A missing entry or any other entry type skips encryption and falls through to return
            // the input.
            if(null != keys && keys instanceof KeyStore.PrivateKeyEntry) {
                Certificate certificate = ((KeyStore.PrivateKeyEntry) keys).getCertificate();
                // With PKCS1 padding one RSA block holds a little less than the key size, so
                // longer input makes doFinal throw and comes back unencrypted.
                byte[] encryptedBytes = encryptUsingKey(certificate.getPublicKey(), input.getBytes(StandardCharsets.UTF_8));
                byte[] base64Bytes = Base64.encode(encryptedBytes, Base64.NO_WRAP);
                return new String(base64Bytes);
            }
        } catch (Exception e) {
            // unable to encrypt so store plain text
            Log.d("Encryption", "Failed to encrypt\n" + Log.getStackTraceString(e));
        }
        // Reached on any failure; a null input throws inside the try and is returned as null.
        return input;
    }

    /**
     * Decrypt shared preference data
     *
     * @return decrypted shared preference data based on private key.
     */
    public static String decrypt(final String value) {
        try {
            KeyStore keyStore = KeyStore.getInstance(Encryption.ANDROID_KEY_STORE);
            keyStore.load(null);
            // No key is created here; without the alias the entry is null and the value comes back
            // unchanged.
            KeyStore.Entry keys = keyStore.getEntry(Encryption.ALIAS, null);
            if(null != keys && keys instanceof KeyStore.PrivateKeyEntry) {
                KeyStore.PrivateKeyEntry pvtKey = (KeyStore.PrivateKeyEntry) keys;
                PrivateKey privateKey = pvtKey.getPrivateKey();
                // Matches the NO_WRAP encoding from encrypt; a value that is not this ciphertext
                // throws and is returned as is.
                byte[] encryptedBytes = Base64.decode(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                byte[] bytes = decryptUsingKey(privateKey, encryptedBytes);
                return new String(bytes);
            }
        } catch (Exception e) {
            // unable to decrypt so assume plain text
            Log.d("Decryption", "Failed to decrypt\n" + Log.getStackTraceString(e));
        }

        return value;
    }

    private static byte[] encryptUsingKey(PublicKey key, byte[] text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(text);
    }

    private static byte[] decryptUsingKey(PrivateKey key, byte[] text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(text);
    }

}
