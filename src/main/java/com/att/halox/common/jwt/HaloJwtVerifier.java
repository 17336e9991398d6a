package com.att.halox.common.jwt;

import java.security.interfaces.RSAPublicKey;

/**
 * Checks id tokens: builds the key from a JWKS entry, checks the signature, then the claims.
 */
public interface HaloJwtVerifier {
    void getPublicKey(String modulus, String exponent, HaloJwtPublicKeyListener listener);

    void verifyClaims(RSAPublicKey key, String issuerID, String clientID, String nonce, String requestingUser,
                      String idToken, HaloJwtVerificationListener listener);

    void verifySignature(RSAPublicKey key, String idToken, HaloJwtVerificationListener listener);
}
