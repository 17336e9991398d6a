package com.att.astb.lib.jwt;

import com.att.astb.lib.constants.Constants;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.jwt.HaloJwtVerificationListener;
import com.att.halox.common.utils.MyError;

import java.security.interfaces.RSAPublicKey;

/**
 * Acts as the second stage of ID token verification, receiving the outcome of the signature check
 * that PublicKeyListener starts. A library error marks the shared result invalid with the
 * library's own code and message, copies the iam_on header into VariableKeeper when headers are
 * present, and logs code 2002. A completed check that reports the signature invalid marks 2002 and
 * stops. A valid signature starts the claims check, using the OIDC domain as issuer, the client ID
 * as audience, and the nonce, user ID and token held by PublicKeyListener. It reuses the RSA key
 * that verified the signature and hands the outcome to a ClaimsListener.
 */
class SignatureListener implements HaloJwtVerificationListener {

    final PublicKeyListener publicKeyListener;
    final RSAPublicKey publicKey;

    SignatureListener(PublicKeyListener publicKeyListener, RSAPublicKey publicKey) {
        this.publicKeyListener = publicKeyListener;
        this.publicKey = publicKey;
    }

    @Override
    public void onFailure(MyError error) {
        LogUtil.LogMe(IdTokenVerifier.LOG_TAG + "signature verification failed!");
        IdTokenVerifier.setResult(publicKeyListener.result, false, error.getErrorCode(), error.getErrorMsg());
        if(error.getHttpResponseHeader()!=null)
        {
            VariableKeeper.iam_on=(String)error.getHttpResponseHeader().getOrDefault(Constants.iam_on,"");
        }

        new ErrorLogSender().sendErrorLog("", VariableKeeper.iam_on, "ID_TOKEN_VALIDATION_FAILURE", publicKeyListener.userId, "2002", HaloErrorUtil.getErrorText("2002"), "SDK_FAILURE", "");
    }

    @Override
    public void onSuccess(boolean valid) {
        if (!valid) {
            LogUtil.LogMe(IdTokenVerifier.LOG_TAG + "signature verification failed!");
            IdTokenVerifier.setResult(publicKeyListener.result, false, "2002", HaloErrorUtil.getErrorText("2002"));
            new ErrorLogSender().sendErrorLog("", VariableKeeper.iam_on, "ID_TOKEN_VALIDATION_FAILURE", publicKeyListener.userId, "2002", HaloErrorUtil.getErrorText("2002"), "SDK_FAILURE", "");
            return;
        }
        LogUtil.LogMe(IdTokenVerifier.LOG_TAG + "signature verification success!");
        String issuer = EndpointsManager.getOidcDomain();
        String audience = publicKeyListener.clientId;
        LoginSdkInitializer.getOAuthContext().getHaloJwtVerifier(LoginSdkInitializer.getContext()).verifyClaims(publicKey, issuer, audience, publicKeyListener.nonce,
                publicKeyListener.userId, publicKeyListener.idToken, new ClaimsListener(this));
    }
}
