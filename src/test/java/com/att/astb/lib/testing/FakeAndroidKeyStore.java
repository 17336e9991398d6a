/*
 * Registers, once per JVM, a JCA provider named AndroidKeyStore that offers a KeyStore of that
 * type and an AES KeyGenerator, both backed by the single static KEYS map. Generating a key with a
 * spec stores it under the spec's alias, and the key store then returns it by that alias. Code
 * that generates a master key and loads it later therefore finds the same key. Nothing is
 * persisted: load and store do nothing, and keys live in the map for the rest of the JVM, across
 * tests.
 */
package com.att.astb.lib.testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test helper: an in-memory "AndroidKeyStore" JCA provider (the JVM has none), so the library's
 * EncryptedSharedPreferences / MasterKey code runs under Robolectric. Keys are plain AES keys
 * kept by alias for the test run.
 */
public final class FakeAndroidKeyStore {
    /**
     * Alias-to-key map shared by Store and AesGenerator; this class never clears it, and
     * ConcurrentHashMap lets several threads use it without locking.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
    }

    /**
     * The null check and synchronized together keep the provider from being added twice, so
     * repeated calls from each test's setup are harmless.
     */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new KeyStoreProvider());
        }
    }

    static final class KeyStoreProvider extends Provider {
        KeyStoreProvider() {
            // The provider name must be AndroidKeyStore, the name callers pass to
            // KeyStore.getInstance and KeyGenerator.getInstance.
            super("AndroidKeyStore", "1.0", "in-memory test keystore");
            // Maps algorithm names to SPI class names; JCA creates the classes reflectively, so
            // they are public static with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", AesGenerator.class.getName());
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored, and an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Any alias, known or not, reports the current time as its creation date.
            return new Date();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Raw bytes are wrapped as an AES key under the alias.
            KEYS.put(alias, new SecretKeySpec(key, "AES"));
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored entry is a key entry; certificate entries are never kept.
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Does nothing, so KeyStore.load(null) succeeds and KEYS keeps whatever earlier tests
         * stored.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        /**
         * Used when the generator is initialised without a spec; a spec's alias replaces it.
         */
        private String alias = "default";
        private int bits = 256;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            this.random = random;
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // The spec's class is not known at compile time, so its alias and key size are
                // read reflectively through getKeystoreAlias and getKeySize. A spec lacking either
                // method fails with IllegalArgumentException. A size of 0 or less keeps the
                // current bit count, 256 by default.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (size > 0) {
                    bits = size;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            bits = keysize;
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // bits/8 bytes, so 256 bits give a 32-byte key.
            byte[] k = new byte[bits / 8];
            random.nextBytes(k);
            SecretKey key = new SecretKeySpec(k, "AES");
            // Stored under the alias so the key store returns this key; generating again with the
            // same alias replaces the earlier key.
            KEYS.put(alias, key);
            return key;
        }
    }
}
