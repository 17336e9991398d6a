package com.att.halox.common.jwt;

import android.content.Context;
import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.utils.MyError;
import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

/**
 * Class to verify the given token
 */
public class HaloJwtVerification implements HaloJwtVerifier {

    /**
     * Instance of HaloJwtVerification
     */
    private volatile static HaloJwtVerification haloJwtVerification;

    /**
     * Instance of application's context
     */
    private Context context;

    /**
     * Instance of TAG
     */
    private static final String TAG = HaloJwtVerification.class.getName();

    /* *
     * Error code information
     */
    public static final String ERROR_CODE_2002 = "2002";

    /* *
     * Error code information
     */
    public static final String ERROR_MSG_2002 = "ID_TOKEN_SIGN_FAILED";

    /* *
     * Error code information
     */
    public static final String ERROR_CODE_2003 = "2003";

    /* *
     * Error code information
     */
    public static final String ERROR_MSG_2003 = "ID_TOKEN_CLAIM_FAILED";

    /* *
     * Error code information
     */
    public static final String ERROR_CODE_2004 = "2004";

    /* *
     * Error code information
     */
    public static final String ERROR_MSG_2004 = "ID_TOKEN_KEY_FAILED";

    /**
     * Instance of ISSUED_AT_LEEWAY
     */
    private static final Long ISSUED_AT_LEEWAY = 5L;

    /**
     * Constructor to get instance of application's context
     * @param context - application's context
     */
    private HaloJwtVerification(Context context) {
        // Only the context from the first getInstance call is kept.
        this.context = context;
    }


    /**
     * Returns HaloJwtVerification instance
     * @param context - application's context
     * @return HaloJwtVerification instance
     */
    public static HaloJwtVerification getInstance(Context context){
        // This is double-checked locking. The volatile field makes sure other threads see a fully
        // constructed instance.
        if(haloJwtVerification==null){
            synchronized (HaloJwtVerification.class) {
                // Check again under the lock, because another thread may have created the instance
                // between the first check and taking the lock.
                if (haloJwtVerification == null) {
                    haloJwtVerification = new HaloJwtVerification(context);
                }
            }
        }
        return haloJwtVerification;
    }

    /**
     * Creates the RSA public key from the given modulus and exponent
     * @param modulus key modulus specified in id token
     * @param exponent key exponent specified in id token
     * @param halloJwtPublicKeyListener an instance to handle success and failure scenario of key creation
     */
    @Override
    public void getPublicKey(String modulus, String exponent, HaloJwtPublicKeyListener halloJwtPublicKeyListener) {
        try {
            // Modulus and exponent are base64url text, as in a JWK. Malformed input throws
            // IllegalArgumentException, which is reported as 2004 below.
            byte[] nBytes = Base64.getUrlDecoder().decode(modulus);
            byte[] eBytes = Base64.getUrlDecoder().decode(exponent);
            // Signum 1 reads the bytes as an unsigned big-endian number, so a leading high bit
            // cannot make it negative. For example, exponent "AQAB" decodes to 01 00 01, which is
            // 65537.
            BigInteger n = new BigInteger(1, nBytes);
            BigInteger e = new BigInteger(1, eBytes);
            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(n, e);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(rsaPublicKeySpec);
            halloJwtPublicKeyListener.onSuccess(publicKey);
        } catch (Exception exception) {
            HaloXCommonCore.yeslog.d(TAG + ": getPublicKey error - " + exception.getMessage());
            // Any failure, from decoding through key generation, is reported to the listener as
            // 2004.
            halloJwtPublicKeyListener.onFailure(new MyError(ERROR_CODE_2004, ERROR_MSG_2004, null));
        }
    }

    /**
     * Method that will verify the claims of the token
     * @param key publicKey
     * @param issuerID issuerID specified in id token
     * @param clientID clientID specified in id token
     * @param nonce nonce value specified in id token
     * @param requestingUser requestingUser specified in id token
     * @param idToken receives id token
     * @param halloJwtVerificationListener an instance to handle success and failure scenario of claims verification
     */
    @Override
    public void verifyClaims(RSAPublicKey key, String issuerID, String clientID, String nonce, String requestingUser, String idToken, HaloJwtVerificationListener halloJwtVerificationListener) {
        try {
            // Verification accepts RS256 only. The issued-at claim is ignored, while expiry and
            // not-before are still checked by the library.
            Algorithm algorithm = Algorithm.RSA256(key);
            JWTVerifier verifier;
            // Issuer and audience are always required. The nonce and r_user claims are enforced
            // only when the caller passes them non-empty, and the four branches cover every
            // combination.
            if (!TextUtils.isEmpty(requestingUser) && !TextUtils.isEmpty(nonce)) {
                verifier = JWT.require(algorithm).ignoreIssuedAt().withIssuer(issuerID).withAudience(clientID).withClaim("nonce", nonce).withClaim("r_user", requestingUser).build();
            } else if (TextUtils.isEmpty(nonce)) {
                if (TextUtils.isEmpty(requestingUser)) {
                    verifier = JWT.require(algorithm).ignoreIssuedAt().withIssuer(issuerID).withAudience(clientID).build();
                } else {
                    verifier = JWT.require(algorithm).ignoreIssuedAt().withIssuer(issuerID).withAudience(clientID).withClaim("r_user", requestingUser).build();
                }
            } else {
                verifier = JWT.require(algorithm).ignoreIssuedAt().withIssuer(issuerID).withAudience(clientID).withClaim("nonce", nonce).build();
            }

            // This checks the signature and then every required claim. Any mismatch throws a
            // JWTVerificationException.
            verifier.verify(idToken);

            halloJwtVerificationListener.onSuccess(true);
        } catch (JWTVerificationException exception) {
            HaloXCommonCore.yeslog.d(TAG + ": verifyClaims error - " + exception.getMessage());
            // Both signature and claim failures inside verifyClaims are reported as 2003.
            halloJwtVerificationListener.onFailure(new MyError(ERROR_CODE_2003, ERROR_MSG_2003, null));
        }
    }

    /**
     * Method that will verify the signature of the token
     * @param key publicKey
     * @param idToken receives id token
     * @param jwtVerificationListener an instance to handle success and failure scenario of signature verification
     */
    @Override
    public void verifySignature(RSAPublicKey key, String idToken, HaloJwtVerificationListener jwtVerificationListener) {
        try {
            Algorithm algorithm = Algorithm.RSA256(key);
            // This checks the signature only, with no issuer, audience or nonce checks. Failures
            // are reported as 2002.
            JWTVerifier verifier = JWT.require(algorithm).ignoreIssuedAt().build();
            verifier.verify(idToken);
            jwtVerificationListener.onSuccess(true);
        } catch (JWTVerificationException exception) {
            HaloXCommonCore.yeslog.d(TAG + ": verifySignature error - " + exception.getMessage());
            jwtVerificationListener.onFailure(new MyError(ERROR_CODE_2002, ERROR_MSG_2002, null));
        }
    }
}
