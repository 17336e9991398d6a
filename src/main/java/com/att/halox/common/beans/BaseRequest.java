/*
 * Holds the fields shared by request beans: the target URL and an optional host override, the
 * OAuth client parameters (client id and secret, state, nonce, redirect URI, response mode, PKCE
 * challenge and method), EAP and MSP tokens, device and SDK details, and a map of extra fields.
 * Subclasses fill it through the setters and then use the helpers here to build a request.
 * BuildUrlByHost swaps the URL's host, encodeParam encodes query values, joinTypes and joinScopes
 * turn enum arrays into space-separated protocol strings, and putIfSet and putExtras write fields
 * into a JSON body. Every field starts null except the extras map, which starts empty.
 */
package com.att.halox.common.beans;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields every HaloX request bean shares: where it goes (requestUrl, optional host), the OAuth
 * client parameters and any extra form/JSON fields the caller adds.
 */
public class BaseRequest {

    /**
     * URL-encodes one query value; a null value gives an empty one.
     */
    protected static String encodeParam(String value) {
        // Uri.encode percent-encodes everything but unreserved characters, so "a b&c" becomes
        // "a%20b%26c"; null maps to "" so the caller can still append the parameter name.
        return value == null ? "" : Uri.encode(value);
    }

    /**
     * Full URL the request goes to; BuildUrlByHost can rewrite its host when host is set.
     */
    private String requestUrl;
    private String host;
    private String client_id;
    private String client_secret;
    private String state;
    private String nonce;
    private String redirect_uri;
    private String response_mode;
    private String policyId;
    private String code_challenge;
    private String code_challenge_method;
    private String eapToken;
    private String mspToken;
    private String mcc;
    private String mnc;
    private String deviceOS;
    private String deviceMake;
    private String deviceModel;
    private String deviceType;
    private String deviceIdentifier;
    private String deviceOSVersion;
    private String pushToken;
    private String mkUUID;
    private String mkVersion;
    private String mkSDKVersion;
    private String mkLanguage;
    /**
     * Created once and never replaced, so every call to buildExtraHttpPostDataParameters adds to
     * the same map.
     */
    private final Map<String, String> extraPostData = new HashMap<>();

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * The url with its host replaced by this request's host when one is set (e.g. "127.0.0.1:8080");
     * otherwise the url unchanged.
     */
    public String BuildUrlByHost(String url) {
        // With no host override, or no URL at all, there is nothing to rewrite.
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        try {
            // The URL constructor throws MalformedURLException for a missing or unknown protocol;
            // that case returns the URL unchanged below.
            URL u = new URL(url);
            String rest = url.substring(url.indexOf(u.getAuthority()) + u.getAuthority().length());
            return u.getProtocol() + "://" + host + rest;
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /** Adds the given fields to those sent with the request. */
    public void buildExtraHttpPostDataParameters(Map<String, String> extra) {
        if (extra != null) {
            // A null map is ignored; a key already present takes the later value.
            extraPostData.putAll(extra);
        }
    }

    public Map<String, String> getExtraPostData() {
        // Returns the live map, not a copy, so changes made through it change what putExtras
        // writes.
        return extraPostData;
    }

    /** Puts the extra fields into a JSON body. */
    protected void putExtras(JSONObject json) throws JSONException {
        // HashMap gives no fixed iteration order, so the extras reach the JSON in no set order;
        // each key still appears once.
        for (Map.Entry<String, String> e : extraPostData.entrySet()) {
            json.put(e.getKey(), e.getValue());
        }
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String clientId) {
        this.client_id = clientId;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String clientSecret) {
        this.client_secret = clientSecret;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirectUri) {
        this.redirect_uri = redirectUri;
    }

    public String getResponse_mode() {
        return response_mode;
    }

    public void setResponse_mode(String responseMode) {
        this.response_mode = responseMode;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getCode_challenge() {
        return code_challenge;
    }

    public void setCode_challenge(String codeChallenge) {
        this.code_challenge = codeChallenge;
    }

    public String getCode_challenge_method() {
        return code_challenge_method;
    }

    public void setCode_challenge_method(String codeChallengeMethod) {
        this.code_challenge_method = codeChallengeMethod;
    }

    public String getEapToken() {
        return eapToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }

    public String getMspToken() {
        return mspToken;
    }

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    public void setDeviceMake(String deviceMake) {
        this.deviceMake = deviceMake;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getMkUUID() {
        return mkUUID;
    }

    public void setMkUUID(String mkUUID) {
        this.mkUUID = mkUUID;
    }

    public String getMkVersion() {
        return mkVersion;
    }

    public void setMkVersion(String mkVersion) {
        this.mkVersion = mkVersion;
    }

    public String getMkSDKVersion() {
        return mkSDKVersion;
    }

    public void setMkSDKVersion(String mkSDKVersion) {
        this.mkSDKVersion = mkSDKVersion;
    }

    public String getMkLanguage() {
        return mkLanguage;
    }

    public void setMkLanguage(String mkLanguage) {
        this.mkLanguage = mkLanguage;
    }

    /** The space-separated OAuth response types ("code id_token token"). */
    public static String joinTypes(ResponseType[] types) {
        StringBuilder sb = new StringBuilder();
        if (types != null) {
            for (ResponseType t : types) {
                // The separator goes before every item but the first, so there is no leading or
                // trailing space.
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Two types whose values are "code" and "id_token" give "code id_token"; a null or
                // empty array gives "".
                sb.append(t.getValue());
            }
        }
        return sb.toString();
    }

    /** The space-separated OAuth scopes ("openid profile email"). */
    public static String joinScopes(ScopeItem[] scopes) {
        StringBuilder sb = new StringBuilder();
        if (scopes != null) {
            for (ScopeItem s : scopes) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // Same joining as joinTypes: scopes with values "openid" and "email" give "openid
                // email", and a null array gives "".
                sb.append(s.getValue());
            }
        }
        return sb.toString();
    }

    static void putIfSet(JSONObject json, String key, String value) throws JSONException {
        // Null and empty values are both skipped, so an empty result from joinTypes or joinScopes
        // leaves its key out of the body entirely.
        if (value != null && !value.isEmpty()) {
            json.put(key, value);
        }
    }
}
