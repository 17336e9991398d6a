package com.att.halox.common.jwt;

import com.att.halox.common.utils.MyError;

import java.security.interfaces.RSAPublicKey;

/**
 * Receives the RSA public key built from a JWKS entry, or why it could not be built.
 */
public interface HaloJwtPublicKeyListener {
    void onSuccess(RSAPublicKey publicKey);

    void onFailure(MyError error);
}
