/*
 * Declares one argument-free method per HaloX call, each returning the endpoint string that call
 * should use; EnvSelector.endPoint holds the single implementation callers resolve through.
 */
package com.att.halox.common.utils;

/**
 * The endpoint of each HaloX call for the current project and environment.
 */
public interface EnvLogicEndPoint {
    /**
     * No method takes a project or environment, so the implementation has to work them out from
     * state it reads elsewhere.
     */
    String EndPoint4RegisterSFDevice();

    String EndPoint4CommonLogging();

    String EndPoint4PendingPush();

    String EndPoint4ConsentedAppList();

    String EndPoint4SelfPushPolling();

    String EndPoint4SelfApprovalPush();

    String EndPoint4UpdateDeviceInfo();

    String EndPoint4SecretKey();

    String EndPoint4SnapApi();

    String Endpoint4AAIDPassWDAuthentication();

    String Endpoint4CertPassWDAuthentication();

    String Endpoint4CertEapPassWDAuthentication();

    String Endpoint4loadAccessTokenByCode();

    String Endpoint4FirstNetRevoke();

    String Endpoint4FirstNetRevokeAccessToken();

    String Endpoint4loadAccessTokenByIPW();

    String Endpoint4loadAccessTokenByRefreshToken();

    String Endpoint4loadAuthorizationCodeByAccessToken();

    String Endpoint4loadFirstNet_IDPs();

    String Endpoint4loadUserInfor();

    String Endpoint4UserRegistration();

    String Endpoint4CredentialVerifiIdentity();

    String Endpoint4XIDPinAuthentication();

    String Endpoint4DeviceAuthentication();

    String Endpoint4FNForgotPwdSendVerifyOTP();

    String Endpoint4FNForgotPwdApplyChange();

    String Endpoint4ChangePassword();

    String Endpoint4ChangePasswordMKHaloE();

    String Endpoint4Consent();

    String Endpoint4RequestToken();

    String Endpoint4UpdatelPin();

    String Endpoint4LoadAccessTokenByCertCode();

    String Endpoint4LogOut();

    /**
     * Endpoint4UpdatePin and Endpoint4UpdatelPin are two separate members, as are
     * Endpoint4ChangePassword and Endpoint4ChangePasswordMKHaloE; an implementation has to supply
     * each.
     */
    String Endpoint4UpdatePin();

}
