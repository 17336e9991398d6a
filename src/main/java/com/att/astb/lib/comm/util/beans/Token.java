/*
 * Holds the outcome of one sign-in as plain mutable fields, filled through setters after one of
 * three constructors and handed to the app through SDKTokenResponser. It is Serializable, so it
 * can be serialized along with a userLogonInfo that holds it. Error state lives in onerror:
 * setError_code derives it from the code, while setOnerror sets it directly, and whichever runs
 * last decides the flag.
 */
package com.att.astb.lib.comm.util.beans;

import com.att.astb.lib.constants.AuthenticationMethod;

/**
 * The result of a sign-in handed to the app: the access token and what came with it (id and
 * refresh token, user, account kind, how the user signed in), or an error (isOnerror()).
 */
public class Token implements java.io.Serializable {
    private String tokenValue;
    private String userId;
    private String clientID;
    private String id_token;
    private String refresh_token;
    /**
     * Kept as the text it was set to, not parsed into a number, and no expiry time is worked out
     * from it here.
     */
    private String expires_in;
    private String token_type;
    private String scope;
    private String state;
    private boolean kms;
    private String accountType;
    private AuthenticationType authNType;
    private AuthenticationMethod authNMethod;
    private String CTN;
    private String accessId;
    private String realUser;
    private String serviceInfo;
    private String error_code;
    private String error_msg;
    /**
     * False on a new Token, so a Token counts as a success until an error code or setOnerror(true)
     * marks it.
     */
    private boolean onerror;
    private boolean guest4DTV;

    /**
     * All strings are null and all flags false, so isOnerror() is false until an error is set.
     */
    public Token() {
    }

    public Token(String tokenValue, String userId) {
        this.tokenValue = tokenValue;
        this.userId = userId;
    }

    public Token(String tokenValue, String userId, String clientID) {
        // Chains to the two-argument constructor so tokenValue and userId are set the same way in
        // both.
        this(tokenValue, userId);
        this.clientID = clientID;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getId_token() {
        return id_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** Whether the user chose to stay signed in ("keep me signed in"). */
    public boolean isKms() {
        return kms;
    }

    public void setKms(boolean kms) {
        this.kms = kms;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public AuthenticationType getAuthNType() {
        return authNType;
    }

    public void setAuthNType(AuthenticationType authNType) {
        this.authNType = authNType;
    }

    public AuthenticationMethod getAuthNMethod() {
        return authNMethod;
    }

    public void setAuthNMethod(AuthenticationMethod authNMethod) {
        this.authNMethod = authNMethod;
    }

    public String getCTN() {
        return CTN;
    }

    public void setCTN(String CTN) {
        this.CTN = CTN;
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public String getRealUser() {
        return realUser;
    }

    public void setRealUser(String realUser) {
        this.realUser = realUser;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String getError_code() {
        return error_code;
    }

    /** Setting an error code marks the token as an error. */
    public void setError_code(String error_code) {
        this.error_code = error_code;
        // Example: "401" sets onerror to true, while null or "" set it to false, which also clears
        // an earlier setOnerror(true).
        this.onerror = error_code != null && !error_code.isEmpty();
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public boolean isOnerror() {
        return onerror;
    }

    public void setOnerror(boolean onerror) {
        // Changes only the flag and leaves error_code as it is, so a Token can carry a code with
        // onerror false if this runs after setError_code.
        this.onerror = onerror;
    }

    /** Whether the user chose to look around as a guest instead of signing in. */
    public boolean getGuest4DTV() {
        return guest4DTV;
    }

    public void setGuest4DTV(boolean guest4DTV) {
        this.guest4DTV = guest4DTV;
    }

    @Override
    public String toString() {
        // Prints only userId, clientID and the error state; tokenValue, id_token and refresh_token
        // never appear in the output.
        return "Token{userId=" + userId + ", clientID=" + clientID + ", onerror=" + onerror + ", error_code=" + error_code + "}";
    }
}
