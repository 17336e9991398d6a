package com.att.halox.common.beans;

import android.text.TextUtils;

import com.att.halox.common.X509CertUtils.WebServiceTask;
import com.att.halox.common.utils.LogUtils;

import org.json.JSONObject;

/**
 *CertEapPasswordAuthBean with the password request attributes.
 *
 */
public class CertEapPasswordAuthBean extends BaseRequest {

    private String alias;
    private String userID;
    private String password;
    private String eapToken;
    private String mspToken;
    private String postData;
    private String postUrl;
    private String policyId;
    private String response_type;
    private String client_id;
    private String scope;
    private String state;
    private String response_mode;
    private String nonce;
    private String code_challenge;
    private String code_challenge_method;
    private WebServiceTask.AUTH_TYPE auth_type;
    private String userAgentValue;
    private String postDataToPrint;
    /**
     * This field is final and assigned only in the constructor, so it has no setter. It is the
     * credential sent when both eapToken and mspToken are empty.
     */
    private final String haloAuthNToken;

    /**
     * Invocation of this constructor will construct a POJO CertEapPasswordAuthBean and is initialized with
     * mandatory parameters of web request API.
     *
     * @param alias                 alias
     * @param userID                userID
     * @param password              password
     * @param mkPin                 mkPin
     * @param eapToken              eapToken
     * @param mspToken              mspToken
     * @param haloAuthNToken        haloAuthNToken
     * @param deviceOS              deviceOS
     * @param deviceMake            deviceMake
     * @param deviceModel           deviceModel
     * @param deviceType            deviceType
     * @param deviceIdentifier      deviceIdentifier
     * @param deviceOSVersion       deviceOSVersion
     * @param pushToken             pushToken
     * @param mkUUID                mkUUID
     * @param mkVersion             mkVersion
     * @param mkSDKVersion          mkSDKVersion
     * @param mkLanguage            mkLanguage
     * @param policyId              policyId
     * @param response_type         response_type
     * @param client_id             client_Id
     * @param redirect_uri          redirect_uri
     * @param scope                 scope
     * @param state                 state
     * @param response_mode         response_mode
     * @param nonce                 nonce
     * @param code_challenge        code_challenge
     * @param code_challenge_method code_challenge_method
     * @param mcc                   mcc
     * @param mnc                   mnc
     * @param auth_type             auth_type
     * @param userAgentValue        User Agent value
     */
    public CertEapPasswordAuthBean(String alias, String userID, String password, String mkPin, String eapToken, String mspToken,
                                   String haloAuthNToken, String deviceOS, String deviceMake, String deviceModel, String deviceType, String deviceIdentifier,
                                   String deviceOSVersion, String pushToken, String mkUUID, String mkVersion, String mkSDKVersion,
                                   String mkLanguage, String policyId, String response_type, String client_id, String redirect_uri,
                                   String scope, String state, String response_mode, String nonce, String code_challenge, String code_challenge_method,
                                   String mcc, String mnc, WebServiceTask.AUTH_TYPE auth_type, String userAgentValue) {
        this.alias = alias;
        this.userID = userID;
        this.password = password;
        this.eapToken = eapToken;
        this.mspToken = mspToken;
        this.policyId = policyId;
        this.response_type = response_type;
        this.client_id = client_id;
        this.scope = scope;
        this.state = state;
        this.response_mode = response_mode;
        this.nonce = nonce;
        this.code_challenge = code_challenge;
        this.code_challenge_method = code_challenge_method;
        this.haloAuthNToken = haloAuthNToken;

        // The query string is built once from the URL-encoded arguments, and a null argument
        // appears as an empty value. For example, policyId "P1" and response_type "code"
        // give "?PolicyId=P1&response_type=code&client_id=...". redirect_uri is used only here and
        // is not kept in a field. Later setters do not rebuild this string.
        postUrl = "?PolicyId=" + encodeParam(policyId) + "&response_type=" + encodeParam(response_type) + "&client_id=" + encodeParam(client_id) +
                "&redirect_uri=" + encodeParam(redirect_uri) + "&scope=" + encodeParam(scope) + "&state=" + encodeParam(state) + "&response_mode=" + encodeParam(response_mode) +
                "&nonce=" + encodeParam(nonce) + "&code_challenge=" + encodeParam(code_challenge) + "&code_challenge_method=" + encodeParam(code_challenge_method);

        try {
            //Post data for EAP Authentication
            JSONObject postData = new JSONObject();
            // Android's JSONObject drops a key whose value is null. Any null argument is therefore
            // absent from the body rather than sent as null.
            postData.put("userID", userID);
            postData.put("deviceOS", deviceOS);
            postData.put("deviceMake", deviceMake);
            postData.put("deviceModel", deviceModel);
            postData.put("deviceType", deviceType);
            postData.put("deviceIdentifier", deviceIdentifier);
            postData.put("deviceOSVersion", deviceOSVersion);
            postData.put("pushToken", pushToken);
            postData.put("mkUUID", mkUUID);
            postData.put("mkVersion", mkVersion);
            postData.put("mkSDKVersion", mkSDKVersion);
            postData.put("mkLanguage", mkLanguage);
            postData.put("mcc", mcc);
            postData.put("mnc", mnc);

            // Exactly one token is sent, chosen in this order: eapToken if non-empty, else
            // mspToken if non-empty, else haloAuthNToken. TextUtils.isEmpty treats null and ""
            // alike, so an empty token counts as missing.
            if (!TextUtils.isEmpty(eapToken)) {
                postData.put("eapToken", eapToken);
                // A non-empty password is sent in place of mkPIN. Otherwise mkPIN is sent, even
                // when mkPin is itself empty, so the two are never sent together.
                if (!TextUtils.isEmpty(password)) {
                    postData.put("password", password);
                    // This is a masked copy used only for logging and toString. The secret is
                    // replaced by a fixed run of '#', so its length does not show. The copy is
                    // built by hand, so values are not JSON-escaped, and it is not the request
                    // body.
                    postDataToPrint = "{\"userID\":\"" + userID + "\",\"password\":\"" + "#########" + "\",\"eapToken\":\""
                            + eapToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\"" + deviceMake
                            + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType
                            + "\",\"deviceIdentifier\":\"" + deviceIdentifier + "\",\"deviceOSVersion\":\"" + deviceOSVersion
                            + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
                            + "\",\"mkSDKVersion\":\"" + mkSDKVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
                } else {
                    // This runs whenever the password is empty or null. A null mkPin leaves the
                    // body with neither password nor mkPIN.
                    postData.put("mkPIN", mkPin);
                    postDataToPrint = "{\"userID\":\"" + userID + "\",\"mkPIN\":\"" + "######" + "\",\"eapToken\":\""
                            + eapToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\"" + deviceMake
                            + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType
                            + "\",\"deviceIdentifier\":\"" + deviceIdentifier + "\",\"deviceOSVersion\":\"" + deviceOSVersion
                            + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
                            + "\",\"mkSDKVersion\":\"" + mkSDKVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";

                }
            } else if (!TextUtils.isEmpty(mspToken)) {
                postData.put("mspToken", mspToken);
                if (!TextUtils.isEmpty(password)) {
                    postData.put("password", password);
                    postDataToPrint = "{\"userID\":\"" + userID + "\",\"password\":\"" + "#########" + "\",\"mspToken\":\""
                            + mspToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\"" + deviceMake
                            + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType
                            + "\",\"deviceIdentifier\":\"" + deviceIdentifier + "\",\"deviceOSVersion\":\"" + deviceOSVersion
                            + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
                            + "\",\"mkSDKVersion\":\"" + mkSDKVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
                } else {
                    postData.put("mkPIN", mkPin);
                    postDataToPrint = "{\"userID\":\"" + userID + "\",\"mkPIN\":\"" + "######" + "\",\"mspToken\":\"" +
                            mspToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\"" + deviceMake
                            + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType
                            + "\",\"deviceIdentifier\":\"" + deviceIdentifier + "\",\"deviceOSVersion\":\"" + deviceOSVersion
                            + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
                            + "\",\"mkSDKVersion\":\"" + mkSDKVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
                }
            } else {
                // This fallback sends haloAuthNToken without checking it. An empty value is sent
                // as "", and a null one drops the key.
                postData.put("haloAuthNToken", haloAuthNToken);
                if (!TextUtils.isEmpty(password)) {
                    postData.put("password", password);
                    postDataToPrint = "{\"userID\":\"" + userID + "\",\"password\":\"" + "#########" + "\",\"haloAuthNToken\":\""
                            + haloAuthNToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\"" + deviceMake
                            + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType
                            + "\",\"deviceIdentifier\":\"" + deviceIdentifier + "\",\"deviceOSVersion\":\"" + deviceOSVersion
                            + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
                            + "\",\"mkSDKVersion\":\"" + mkSDKVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
                } else {
                    postData.put("mkPIN", mkPin);
                    postDataToPrint = "{\"userID\":\"" + userID + "\",\"mkPIN\":\"" + "######" + "\",\"haloAuthNToken\":\"" +
                            haloAuthNToken + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\"" + deviceMake
                            + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType
                            + "\",\"deviceIdentifier\":\"" + deviceIdentifier + "\",\"deviceOSVersion\":\"" + deviceOSVersion
                            + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
                            + "\",\"mkSDKVersion\":\"" + mkSDKVersion + "\",\"mkLanguage\":\"" + mkLanguage + "\"}";
                }
            }
            // The stored body is the JSON text with a leading newline. If anything in the try
            // throws first, this assignment is skipped and postData stays null.
            this.postData = "\n"+postData;
            // Only the masked copy is logged, never the body that carries the password or PIN.
            LogUtils.i("CertEapPassAuthBean",postDataToPrint);
        } catch (Exception jse) {
            // The exception is printed and swallowed, so construction always completes. Check
            // getPostData() for null rather than relying on an exception.
            jse.printStackTrace();
        }
    }

    /**
     * @return An alias name.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * @return An authType type.
     */
    public WebServiceTask.AUTH_TYPE getAuth_type() {
        return auth_type;
    }

    /**
     * @return The client Id.
     */
    @Override
    public String getClient_id() {
        return client_id;
    }

    /**
     * @return The code_challenge.
     */
    @Override
    public String getCode_challenge() {
        return code_challenge;
    }

    /**
     * @return The code_challenge_method.
     */
    @Override
    public String getCode_challenge_method() {
        return code_challenge_method;
    }

    /**
     * @return The getEapToken gets EAP Token value.
     */
    @Override
    public String getEapToken() {
        return eapToken;
    }

    /**
     * @return The MspToken gets MSP token.
     */
    @Override
    public String getMspToken() {
        return mspToken;
    }

    /**
     * @return The nonce gets the nonce value.
     */
    @Override
    public String getNonce() {
        return nonce;
    }

    /**
     * @return The password gets the password value.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return The policy Id.
     */
    @Override
    public String getPolicyId() {
        return policyId;
    }

    /**
     * @return The postData gets the postData.
     */
    public String getPostData() {
        return postData;
    }

    public String getPostDataToPrint() {
        return postDataToPrint;
    }

    /**
     * @return The postUrl gets the postUrl.
     */
    public String getPostUrl() {
        return postUrl;
    }

    /**
     * @return The responseMode gets the responseMode.
     */
    @Override
    public String getResponse_mode() {
        return response_mode;
    }

    /**
     * @return The responseType gets the responseType.
     */
    public String getResponse_type() {
        return response_type;
    }

    /**
     * @return The scope gets the scope.
     */
    public String getScope() {
        return scope;
    }

    /**
     * @return The state gets the state.
     */
    @Override
    public String getState() {
        return state;
    }

    public String getUserAgentValue() {
        return userAgentValue;
    }

    /**
     * @return The userID gets the userId.
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param authType sets the authenticationtType
     */
    public void setAuth_type(WebServiceTask.AUTH_TYPE authType) {
        this.auth_type = authType;
    }

    /**
     * @param alias sets the alias name.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * @param clientId sets the clientId.
     */
    @Override
    public void setClient_id(String clientId) {
        this.client_id = clientId;
    }

    /**
     * @param codeChallenge sets the codeChallenge.
     */
    @Override
    public void setCode_challenge(String codeChallenge) {
        this.code_challenge = codeChallenge;
    }

    /**
     * @param codeChallengeMethod sets the codeChallengeMethod.
     */
    @Override
    public void setCode_challenge_method(String codeChallengeMethod) {
        this.code_challenge_method = codeChallengeMethod;
    }

    /**
     * @param eapToken sets the eapToken.
     */
    @Override
    public void setEapToken(String eapToken) {
        // Changing the token after construction does not change which token postData carries.
        this.eapToken = eapToken;
    }

    /**
     * @param mspToken sets the MSP Token.
     */
    @Override
    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    /**
     * @param nonce sets the nonce value.
     */
    @Override
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * @param password sets the password value.
     */
    public void setPassword(String password) {
        // postData keeps the password or mkPIN chosen at construction, whatever is set here.
        this.password = password;
    }

    /**
     * @param policyId sets the policyId.
     */
    @Override
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    /**
     * @param postData sets the postData value.
     */
    public void setPostData(String postData) {
        // The body is replaced verbatim. postDataToPrint is not updated, so the logged copy can
        // then differ from the body.
        this.postData = postData;
    }

    /**
     * @param postUrl sets the postUrl.
     */
    public void setPostUrl(String postUrl) {
        // This replaces the whole query string. setPolicyId, setState and the other query setters
        // never update it.
        this.postUrl = postUrl;
    }

    /**
     * @param responseMode sets the responseMode.
     */
    @Override
    public void setResponse_mode(String responseMode) {
        this.response_mode = responseMode;
    }

    /**
     * @param responseType sets the responseType.
     */
    public void setResponse_type(String responseType) {
        this.response_type = responseType;
    }

    /**
     * @param scope sets the scope.
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * @param state sets the state.
     */
    @Override
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @param userAgentValue sets the userAgentValue.
     */
    public void setUserAgentValue(String userAgentValue) {
        this.userAgentValue = userAgentValue;
    }

    /**
     * @param userID sets the userId.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The password is always shown as '#########'. Both the postData and postDataToPrint labels
     * print the masked copy, so the real body never appears here. Tokens are printed as stored.
     */
    @Override
    public String toString() {
        return "CertEapPasswordAuthBean{" +
                "alias='" + alias + '\'' +
                ", userID='" + userID + '\'' +
                ", password='#########'" +
                ", eapToken='" + eapToken + '\'' +
                ", mspToken='" + mspToken + '\'' +
                ", haloAuthNToken='" + haloAuthNToken + '\'' +
                ", postData='" + postDataToPrint + '\'' +
                ", postUrl='" + postUrl + '\'' +
                ", policyId='" + policyId + '\'' +
                ", response_type='" + response_type + '\'' +
                ", client_id='" + client_id + '\'' +
                ", scope='" + scope + '\'' +
                ", state='" + state + '\'' +
                ", response_mode='" + response_mode + '\'' +
                ", nonce='" + nonce + '\'' +
                ", code_challenge='" + code_challenge + '\'' +
                ", code_challenge_method='" + code_challenge_method + '\'' +
                ", auth_type=" + auth_type +
                ", userAgentValue='" + userAgentValue + '\'' +
                ", postDataToPrint='" + postDataToPrint + '\'' +
                '}';
    }
}
