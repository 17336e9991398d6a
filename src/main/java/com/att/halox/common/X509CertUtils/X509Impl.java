/*
 * Builds a TLS SSLContext whose key manager offers one KeyChain alias as the client identity.
 * setForConnection fetches the private key and certificate chain for that alias from Android
 * KeyChain. If either call throws or returns null, it fails with a KeyStoreException. Otherwise it
 * wraps the key and chain in an anonymous X509KeyManager and initializes a TLS context with it.
 */
package com.att.halox.common.X509CertUtils;

import android.app.Activity;
import android.security.KeyChain;
import android.security.KeyChainException;

import java.net.Socket;
import java.security.Principal;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509KeyManager;

/**
 * Client-certificate TLS: the key and chain of a KeyChain alias are offered on the connection.
 */
public class X509Impl {

    /**
     * Returns the SSL context that presents the alias's key and certificate chain. A key or chain
     * that can't be had is a KeyStoreException; a KeyChain failure is also told to the handler.
     */
    public static SSLContext setForConnection(HttpsURLConnection connection, Activity activity, final String alias,
                                              WebServiceTask.ExceptionHandler handler)
            throws KeyStoreException, KeyManagementException, NoSuchAlgorithmException {
        final PrivateKey key;
        final X509Certificate[] chain;
        try {
            // These KeyChain calls block, so this method must not run on the main thread.
            key = KeyChain.getPrivateKey(activity, alias);
            chain = KeyChain.getCertificateChain(activity, alias);
        } catch (KeyChainException | InterruptedException e) {
            if (handler != null) {
                handler.onFailure(e);
            }
            throw new KeyStoreException(e);
        }
        {
            // KeyChain returns null when no entry exists for the alias. This case also becomes a
            // KeyStoreException, but unlike the catch above, it is not passed to the handler.
            if (key == null || chain == null) {
                throw new KeyStoreException("no key or certificate for alias " + alias);
            }
            X509KeyManager km = new X509KeyManager() {
                @Override
                public String[] getClientAliases(String keyType, Principal[] issuers) {
                    // Every client-alias query returns the fixed alias, whatever key type or
                    // issuers the server asks for, so the TLS layer always picks this key.
                    return new String[]{alias};
                }

                @Override
                public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
                    return alias;
                }

                @Override
                public String[] getServerAliases(String keyType, Principal[] issuers) {
                    // The manager acts only as a client, so it offers no server aliases.
                    return null;
                }

                @Override
                public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
                    return null;
                }

                @Override
                public X509Certificate[] getCertificateChain(String a) {
                    // The name argument is ignored; the captured chain, and below it the key, are
                    // returned for any alias asked for.
                    return chain;
                }

                @Override
                public PrivateKey getPrivateKey(String a) {
                    return key;
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            // Null trust managers and a null SecureRandom make SSLContext use the platform
            // defaults, so server certificates are checked in the usual way.
            context.init(new KeyManager[]{km}, null, null);
            return context;
        }
    }
}
