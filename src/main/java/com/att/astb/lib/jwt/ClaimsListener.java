package com.att.astb.lib.jwt;

import com.att.astb.lib.constants.Constants;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.jwt.HaloJwtVerificationListener;
import com.att.halox.common.utils.MyError;

/**
 * Receives the outcome of the last stage of ID token verification, the claims check that
 * SignatureListener starts after a valid signature. It reaches the shared VerificationResult
 * through SignatureListener's PublicKeyListener. On failure it writes the library's error into the
 * result, copies the iam_on response header into VariableKeeper when headers exist, and sends an
 * error log with code 2003. On success it stores the validity in both IdTokenVerifier.claimsValid
 * and the result.
 */
class ClaimsListener implements HaloJwtVerificationListener {

    final SignatureListener signatureListener;

    ClaimsListener(SignatureListener signatureListener) {
        this.signatureListener = signatureListener;
    }

    @Override
    public void onFailure(MyError error) {
        LogUtil.LogMe(IdTokenVerifier.LOG_TAG + "claims verification failed!");
        IdTokenVerifier.setResult(signatureListener.publicKeyListener.result, false, error.getErrorCode(), error.getErrorMsg());

        if(error.getHttpResponseHeader()!=null)
        {
            VariableKeeper.iam_on=(String)error.getHttpResponseHeader().getOrDefault(Constants.iam_on,"");
        }
        new ErrorLogSender().sendErrorLog("", VariableKeeper.iam_on, "ID_TOKEN_VALIDATION_FAILURE", signatureListener.publicKeyListener.userId, "2003", HaloErrorUtil.getErrorText("2003"), "SDK_FAILURE", "");
    }

    @Override
    public void onSuccess(boolean valid) {
        LogUtil.LogMe(IdTokenVerifier.LOG_TAG + "claims verification success!");
        IdTokenVerifier.claimsValid = valid;
        IdTokenVerifier.setResult(signatureListener.publicKeyListener.result, valid, "", "");
    }
}
