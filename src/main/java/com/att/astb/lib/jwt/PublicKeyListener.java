package com.att.astb.lib.jwt;

import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.common.jwt.HaloJwtPublicKeyListener;
import com.att.halox.common.utils.MyError;

import java.security.interfaces.RSAPublicKey;

/**
 * Acts as the first listener in the ID token chain. It carries the token, client ID, nonce, user
 * ID and the VerificationResult created by IdTokenVerifier, and SignatureListener and
 * ClaimsListener read these fields through it. If the verifier cannot build an RSA key from the
 * modulus and exponent, it marks the result invalid with 2004 and sends an error log. If it can,
 * it asks the verifier to check the token signature with that key and passes a SignatureListener.
 */
class PublicKeyListener implements HaloJwtPublicKeyListener {

    final String idToken;
    final String clientId;
    final String nonce;
    final String userId;
    final VerificationResult result;

    PublicKeyListener(String idToken, String clientId, String nonce, String userId, VerificationResult result) {
        this.idToken = idToken;
        this.clientId = clientId;
        this.nonce = nonce;
        this.userId = userId;
        this.result = result;
    }

    @Override
    public void onFailure(MyError error) {
        LogUtil.LogMe(IdTokenVerifier.LOG_TAG + "RSAPublicKey error - " + error.getErrorCode());
        IdTokenVerifier.setResult(result, false, "2004", HaloErrorUtil.getErrorText("2004"));
        new ErrorLogSender().sendErrorLog("", "", "ID_TOKEN_VALIDATION_FAILURE", userId, "2004", "RSAPublicKey generation failure", "SDK_FAILURE", "");
    }

    @Override
    public void onSuccess(RSAPublicKey publicKey) {
        LogUtil.LogMe(IdTokenVerifier.LOG_TAG + "RSAPublicKey success - " + publicKey.toString());
        LoginSdkInitializer.getOAuthContext().getHaloJwtVerifier(LoginSdkInitializer.getContext()).verifySignature(publicKey, idToken, new SignatureListener(this, publicKey));
    }
}
