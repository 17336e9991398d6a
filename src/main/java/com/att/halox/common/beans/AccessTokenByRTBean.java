/*
 * Holds a refresh-token grant. The refresh token, PKCE code verifier and biometric info are kept
 * in this class's own fields. The client id, client secret, code challenge and challenge method
 * are stored through BaseRequest setters. The constructor stores every argument as given, and each
 * field can still be changed through its setter afterward.
 */
package com.att.halox.common.beans;

/**
 * A refresh-token grant: the refresh token, client credentials, PKCE values and the biometric
 * information sent with it.
 */
public class AccessTokenByRTBean extends BaseRequest {
    private String refreshToken;
    private String code_verifier;
    private String bioInfo;

    public AccessTokenByRTBean(String refreshToken, String clientId, String clientSecret, String codeVerifier,
                               String codeChallenge, String codeChallengeMethod, String bioInfo) {
        this.refreshToken = refreshToken;
        setClient_id(clientId);
        setClient_secret(clientSecret);
        // The verifier is stored here, while the challenge and its method live on BaseRequest, so
        // getCode_verifier and getCode_challenge are defined in different classes.
        this.code_verifier = codeVerifier;
        setCode_challenge(codeChallenge);
        setCode_challenge_method(codeChallengeMethod);
        this.bioInfo = bioInfo;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getCode_verifier() {
        return code_verifier;
    }

    public void setCode_verifier(String codeVerifier) {
        this.code_verifier = codeVerifier;
    }

    public String getBioInfo() {
        return bioInfo;
    }

    public void setBioInfo(String bioInfo) {
        this.bioInfo = bioInfo;
    }
}
