package com.att.halox.common.beans;

import android.text.TextUtils;

import com.att.halox.common.X509CertUtils.WebServiceTask;
import com.att.halox.common.utils.LogUtils;

import org.json.JSONObject;

/**
 * CertPasswordAuthBean with the password request attributes.
 *
 */
public class CertPasswordAuthBean extends BaseRequest {

    private String alias;
    private String userID;
    private String password;
    private String deviceIMSI;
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
    private String redirect_uri;
    private String mcc;
    private String mnc;
    private WebServiceTask.AUTH_TYPE auth_type;
    private String mkPin;
    private String userAgentValue;
    private String postDataToPrint;

    /**
     * Invocation of this constructor will construct a POJO CertPasswordAuthBean and is initialized with
     * mandatory parameters of web request API.
     *
     * @param alias                 alias
     * @param userID                userID
     * @param password              password
     * @param mkPin                 mkPin
     * @param deviceIMSI            deviceIMSI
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
     * @param redurect_uri          redurect_uri
     * @param scope                 scope
     * @param state                 state
     * @param response_mode         response_mode
     * @param nonce                 nonce
     * @param code_challenge        code_challenge
     * @param code_challenge_method code_challenge_method
     * @param mcc                   mcc
     * @param mnc                   mnc
     * @param auth_type             auth_type
     * @param userAgentValue        userAgentValue
     */
    public CertPasswordAuthBean(String alias, String userID, String password, String mkPin, String deviceIMSI, String deviceOS, String deviceMake,
                                String deviceModel, String deviceType, String deviceIdentifier, String deviceOSVersion, String pushToken,
                                String mkUUID, String mkVersion, String mkSDKVersion, String mkLanguage, String policyId, String response_type,
                                String client_id, String redurect_uri, String scope, String state, String response_mode, String nonce,
                                String code_challenge, String code_challenge_method, String mcc, String mnc, WebServiceTask.AUTH_TYPE auth_type, String userAgentValue) {

        this.alias = alias;
        this.userID = userID;
        this.password = password;
        this.deviceIMSI = deviceIMSI;
        this.policyId = policyId;
        this.response_type = response_type;
        this.client_id = client_id;
        // The parameter is spelled redurect_uri. Its value is kept here and also written into
        // postUrl.
        this.redirect_uri = redurect_uri;
        this.scope = scope;
        this.state = state;
        this.response_mode = response_mode;
        this.nonce = nonce;
        this.code_challenge = code_challenge;
        this.code_challenge_method = code_challenge_method;
        this.mkPin = mkPin;
        this.userAgentValue = userAgentValue;
        this.mcc = mcc;
        this.mnc = mnc;
        this.auth_type = auth_type;

        // The query string is built once from the URL-encoded arguments, and a null argument
        // appears as an empty value. For example, policyId "P1" and client_id "app" give
        // "?PolicyId=P1&response_type=...&client_id=app&...". Setters called later do not rebuild
        // it.
        postUrl = "?PolicyId=" + encodeParam(policyId) + "&response_type=" + encodeParam(response_type) + "&client_id=" + encodeParam(client_id) +
                "&redirect_uri=" + encodeParam(redurect_uri) + "&scope=" + encodeParam(scope) + "&state=" + encodeParam(state) + "&response_mode=" + encodeParam(response_mode) +
                "&nonce=" + encodeParam(nonce) + "&code_challenge=" + encodeParam(code_challenge) + "&code_challenge_method=" + encodeParam(code_challenge_method);
        try {
            //Post data for Authentication
            JSONObject postData = new JSONObject();
            // Android's JSONObject drops a key whose value is null, so a null device field or a
            // null mcc or mnc is omitted from the body.
            postData.put("userID", userID);
            postData.put("deviceIMSI", deviceIMSI);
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
            // No token is sent in this request. The only choice is a non-empty password, or else
            // mkPIN, and the two are never sent together.
            if (!TextUtils.isEmpty(password)) {
                postData.put("password", password);
                // This masked copy is used only for logging and toString. The password becomes ten
                // '#' and the PIN six, whatever their real length. It includes mcc and mnc, and
                // values are not JSON-escaped.
                postDataToPrint = "{\"userID\":\"" + userID + "\",\"password\":\"" + "##########" + "\",\"deviceIMSI\":\""
                        + deviceIMSI + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\"" + deviceMake
                        + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType
                        + "\",\"deviceIdentifier\":\"" + deviceIdentifier + "\",\"deviceOSVersion\":\"" + deviceOSVersion
                        + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
                        + "\",\"mkSDKVersion\":\"" + mkSDKVersion + "\",\"mkLanguage\":\"" + mkLanguage
                        + "\",\"mcc\":\"" + mcc + "\",\"mnc\":\"" + mnc + "\"}";
            } else {
                // This runs whenever the password is empty or null. A null mkPin leaves neither
                // key in the body.
                postData.put("mkPIN", mkPin);
                postDataToPrint = "{\"userID\":\"" + userID + "\",\"mkPIN\":\"" + "######" + "\",\"deviceIMSI\":\""
                        + deviceIMSI + "\",\"deviceOS\":\"" + deviceOS + "\",\"deviceMake\":\"" + deviceMake
                        + "\",\"deviceModel\":\"" + deviceModel + "\",\"deviceType\":\"" + deviceType
                        + "\",\"deviceIdentifier\":\"" + deviceIdentifier + "\",\"deviceOSVersion\":\"" + deviceOSVersion
                        + "\",\"pushToken\":\"" + pushToken + "\",\"mkUUID\":\"" + mkUUID + "\",\"mkVersion\":\"" + mkVersion
                        + "\",\"mkSDKVersion\":\"" + mkSDKVersion + "\",\"mkLanguage\":\"" + mkLanguage
                        + "\",\"mcc\":\"" + mcc + "\",\"mnc\":\"" + mnc + "\"}";
            }
            // The stored body is the JSON text with a leading newline. It stays null if anything
            // above throws before this line.
            this.postData = "\n"+postData;
            // This logs under the same tag as CertEapPasswordAuthBean, so a tag filter shows both
            // beans' requests together.
            LogUtils.i("CertEapPassAuthBean",postDataToPrint);
        } catch (Exception jse) {
            // The exception is printed and swallowed, so construction always completes. Check
            // getPostData() for null.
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
     * @return The code_challenge method gets the method of code challenge value.
     */
    public String getCodeChallengeMethod() {
        return code_challenge_method;
    }

    /**
     * @return The code_challenge gets the code challenge value.
     */
    public String getCodechallenge() {
        return code_challenge;
    }

    /**
     * @return The deviceIMSI gets the device IMSI.
     */
    public String getDeviceIMSI() {
        return deviceIMSI;
    }

    /**
     * @return The mcc
     */
    @Override
    public String getMcc() {
        return mcc;
    }

    /**
     * @return The mnc
     */
    @Override
    public String getMnc() {
        return mnc;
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

    /**
     * Get method for postDataToPrint
     * */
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
     * @return The redirect_uri gets the redirect_uri.
     */
    @Override
    public String getRedirect_uri() {
        return redirect_uri;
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

    /**
     * @return The userAgentValue gets the userAgentValue.
     */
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
     * @param codeChallengeMethod sets the codeChallengeMethod.
     */
    public void setCodeChallengeMethod(String codeChallengeMethod) {
        this.code_challenge_method = codeChallengeMethod;
    }

    /**
     * @param codeChallenge sets the codeChallenge.
     */
    public void setCodechallenge(String codeChallenge) {
        this.code_challenge = codeChallenge;
    }

    /**
     * @param deviceIMSI sets the deviceIMSI.
     */
    public void setDeviceIMSI(String deviceIMSI) {
        this.deviceIMSI = deviceIMSI;
    }

    /**
     * @param mcc sets the mcc.
     */
    @Override
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    /**
     * @param mnc sets the mnc.
     */
    @Override
    public void setMnc(String mnc) {
        this.mnc = mnc;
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
        // postData keeps whatever password or mkPIN was chosen at construction. Setting it here
        // does not change the body.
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
        // The body is replaced verbatim. postDataToPrint is not updated to match.
        this.postData = postData;
    }

    /**
     * @param postUrl sets the postUrl.
     */
    public void setPostUrl(String postUrl) {
        // This replaces the whole query string. setPolicyId, setRedirect_uri and similar setters
        // never update it.
        this.postUrl = postUrl;
    }

    /**
     * @param redirectUrl sets the redirect_uri.
     */
    @Override
    public void setRedirect_uri(String redirectUrl) {
        this.redirect_uri = redirectUrl;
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

    @Override
    public String toString() {
        // The password and mkPin are always masked. The device fields come from the inherited
        // getters, because the constructor only writes its device arguments into postData.
        // postData prints the masked copy, and values are not quoted.
        return "CertPasswordAuthBean{" +
                "alias=" + alias +
                ", userID=" + userID +
                ", password=" + "###########" +
                ", mkPin= ###### " +
                ", deviceIMSI=" + deviceIMSI +
                ", deviceOS=" + getDeviceOS() +
                ", deviceMake=" + getDeviceMake() +
                ", deviceModel=" + getDeviceModel() +
                ", deviceType=" + getDeviceType() +
                ", deviceIdentifier=" + getDeviceIdentifier() +
                ", deviceOSVersion=" + getDeviceOSVersion() +
                ", pushToken=" + getPushToken() +
                ", mkUUID=" + getMkUUID() +
                ", mkVersion=" + getMkVersion() +
                ", mkSDKVersion=" + getMkSDKVersion() +
                ", mkLanguage=" + getMkLanguage() +
                ", postData=" + postDataToPrint +
                ", postUrl=" + postUrl +
                ", policyId=" + policyId +
                ", response_type=" + response_type +
                ", client_id=" + client_id +
                ", scope=" + scope +
                ", state=" + state +
                ", response_mode=" + response_mode +
                ", nonce=" + nonce +
                ", code_challenge=" + code_challenge +
                ", code_challenge_method=" + code_challenge_method +
                ", redirect_uri=" + redirect_uri +
                ", mcc=" + mcc +
                ", mnc=" + mnc +
                '}';
    }
}
