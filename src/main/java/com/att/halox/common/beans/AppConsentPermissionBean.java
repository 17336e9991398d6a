/*
 * Holds five strings: a consent verifier, a PKCE code challenge and its method, a request URL and
 * a set_new_cookie value. Each getter returns exactly what its setter stored. Only the default
 * constructor exists, so every field starts as null.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (AppConsentPermissionBean); filled through its setters or constructor.
 */
public class AppConsentPermissionBean {
    private String consent_verifier;

    public String getConsent_verifier() {
        return consent_verifier;
    }
    /**
     * Unlike the request beans, this class does not extend BaseRequest; these PKCE values are its
     * own fields.
     */
    private String code_challenge;

    public String getCode_challenge() {
        return code_challenge;
    }
    private String code_challenge_method;

    public String getCode_challenge_method() {
        return code_challenge_method;
    }
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String set_new_cookie;

    public String getSet_new_cookie() {
        return set_new_cookie;
    }
    public void setConsent_verifier(String consent_verifier) {
        this.consent_verifier = consent_verifier;
    }

    public void setCode_challenge(String code_challenge) {
        this.code_challenge = code_challenge;
    }

    public void setCode_challenge_method(String code_challenge_method) {
        this.code_challenge_method = code_challenge_method;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setSet_new_cookie(String set_new_cookie) {
        this.set_new_cookie = set_new_cookie;
    }
}
