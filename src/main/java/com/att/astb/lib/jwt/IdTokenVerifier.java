/*
 * Checks an ID token (a JWT) before it is accepted. It looks up the signing key in the local key
 * store by the kid in the token header, then starts a chain of three listeners. The chain builds
 * an RSA public key, verifies the signature and verifies the claims, each stage writing into one
 * shared VerificationResult. The result starts out valid and is only ever marked invalid, so when
 * remote config disables verification or the OS is older than Android O, the token is reported
 * valid without any check.
 */
package com.att.astb.lib.jwt;

import android.os.Build;
import android.text.TextUtils;

import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.room.JsonWebKeySet;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.AccountTypes;

import org.json.JSONObject;

public class IdTokenVerifier {

   final static String LOG_TAG = IdTokenVerifier.class.getCanonicalName() + ": ";
   /**
    * Static flag set by ClaimsListener.onSuccess and reset at the start of each verifyIdToken
    * call.
    */
   static boolean claimsValid = false;

    public static VerificationResult verifyIdToken(String idToken, String nonce, String rUser, String reqState, String respState, String clientId) {
        LogUtil.LogMe(LOG_TAG + "params to verify - nonce: " + nonce + ", rUser: " + rUser
                + ", reqState: " + reqState + ", respState: " + respState + ", clientId: " + clientId);
        final VerificationResult verificationResult = new VerificationResult(true, "", "");

        // The reset stops a value left over from an earlier token from enabling the state
        // comparison below.
        claimsValid = false;

        try {
            // Both conditions must hold. Otherwise the method returns the initial valid result
            // without checking anything.
            if (RemoteConfigLoader.isJwtVerificationEnabled(LoginSdkInitializer.getContext()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                JSONObject jwtHeaderJson = LoginUtils.getJwtHeader(idToken);
                String kid = jwtHeaderJson.optString("kid","");
                // This user ID is used for error logs and is passed on to the claims check.
                String userId = AccountTypes.removeDummyUserIdDomain(rUser);

                JsonWebKeySet keySet = JwksManager.findKeySetByKid(LoginSdkInitializer.getContext(), kid);
                // A missing key, or one with an empty modulus or exponent, cannot form an RSA key.
                // The result then fails with 2004 and no listener chain starts.
                if (keySet == null || TextUtils.isEmpty(keySet.modulus) || TextUtils.isEmpty(keySet.exponent)) {
                    setResult(verificationResult, false, "2004", HaloErrorUtil.getErrorText("2004"));
                    new ErrorLogSender().sendErrorLog("", "", "ID_TOKEN_VALIDATION_FAILURE", userId, "2004", HaloErrorUtil.getErrorText("2004"), "SDK_FAILURE", "");
                } else {
                    // The state comparison below reads claimsValid right after this call. It only
                    // sees the chain's outcome if the listeners have finished by the time
                    // getPublicKey returns.
                    LoginSdkInitializer.getOAuthContext().getHaloJwtVerifier(LoginSdkInitializer.getContext()).getPublicKey(keySet.modulus, keySet.exponent, new PublicKeyListener(idToken, clientId, nonce, userId, verificationResult));
                }


                // The state check runs only when the claims passed and both states are non-empty.
                // For example, reqState abc against respState abd fails with 2003, while an empty
                // respState skips the check.
                if (claimsValid && !TextUtils.isEmpty(reqState) && !TextUtils.isEmpty(respState) && !reqState.equals(respState)) {
                    setResult(verificationResult, false, "2003", HaloErrorUtil.getErrorText("2003"));
                    new ErrorLogSender().sendErrorLog("", "", "ID_TOKEN_VALIDATION_FAILURE", userId, "2003", HaloErrorUtil.getErrorText("2003"), "SDK_FAILURE", "");
                }
            }
        } catch (Exception e) {
            LogUtil.LogMe(LOG_TAG + "verifyIdToken exception - " + e.getMessage());
            // Any exception thrown above marks the result invalid with 2004 and is not rethrown.
            setResult(verificationResult, false, "2004", HaloErrorUtil.getErrorText("2004"));
        }

        return verificationResult;
    }

    /**
     * The listener classes in this package all report through this method, which overwrites all
     * three fields of the same result object at once.
     */
    static void setResult(VerificationResult verificationResult, boolean valid, String errorDescription, String errorCode) {
        verificationResult.setValid(valid);
        verificationResult.setErrorDescription(errorDescription);
        verificationResult.setErrorCode(errorCode);
    }

}
