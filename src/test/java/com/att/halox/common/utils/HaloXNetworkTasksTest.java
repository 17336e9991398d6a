/*
 * Exercises the HaloX OAuth context and AuthNetworkRequests against a local sign-in server that
 * holds one account. setUp initialises the SDK so LoginSdkInitializer can hand out its
 * OAuthContext. Each test builds a request bean, points its request URL at one path of the local
 * server, sends it, and waits until a listener fills an AtomicReference or a list. Success and
 * failure callbacks store into the same holder, so each test casts the result to the type it
 * expects; the wrong outcome fails as a ClassCastException or a failed assertion. The server's
 * isAccessTokenValid checks that tokens issued, renewed or revoked really changed state on the
 * server.
 */
package com.att.halox.common.utils;

import static com.att.astb.lib.testing.SignInTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.FNForgotPwdErrorResponseBean;
import com.att.halox.common.beans.ForgotPasswordBean;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.SendOTPBean;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.beans.UpdateInfoBean;
import com.att.halox.common.beans.VerifiIdentityError;
import com.att.halox.common.beans.VerifiIdentityRequestBean;
import com.att.halox.common.beans.VerifiIdentityResponse;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.core.FNOTPListener;
import com.att.halox.common.core.ForgotPasswordListener;
import com.att.halox.common.core.UpdateInfoApiListener;
import com.att.halox.common.core.VerifiIdentityListener;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.oauth.OAuthContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

/** The HaloX core's authsvc and token calls, sent through the YesHttp engine to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HaloXNetworkTasksTest {
    private SignInServer server;
    /**
     * Calls on this context are asynchronous and report only through the listeners passed to them.
     */
    private OAuthContext oauth;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = SignInTestSupport.startServer(Collections.singletonMap("frank@example.com", "Pw-44"));
        SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT, AuthenticationMethod.ID_PWD);
        oauth = LoginSdkInitializer.getOAuthContext();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds an ID/password authorize request that asks for a code, an id_token and a token with
     * openid scope, state "st-1" and nonce "n-1". The remaining positional strings fill device and
     * app fields in constructor order.
     */
    private AaidPwdAuthsvcRequestBean authorize(String user, String password) {
        AaidPwdAuthsvcRequestBean bean = new AaidPwdAuthsvcRequestBean(user, password,
                new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN},
                SignInTestSupport.CLIENT_ID, IntentConstants.redirectUri, new ScopeItem[]{ScopeItem.ScopeItem_openid},
                "st-1", "n-1", "fragment", "", "", "make", "model", "PHONE", "dev-1", "Android", "35", "",
                IntentConstants.mkUUId, "1", "1", "en-US", "", "", null, null);
        // The request URL is set on the bean so the call goes to the local server's authorize
        // path.
        bean.setRequestUrl(server.baseUrl() + SignInServer.AUTHORIZE_PATH);
        return bean;
    }

    /**
     * Returns a two-slot array: [response, null] on success and [null, error] on failure. Callers
     * index 0 or 1 for the outcome they expect; the other outcome leaves null there, and the next
     * use of it fails.
     */
    private Object[] send(AaidPwdAuthsvcRequestBean bean) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        oauth.XID_PassWordAuthentication(null, bean, new AuthsvcRequestListener() {
            @Override
            public void onFailed(AuthsvcError error) {
                result.set(new Object[]{null, error});
            }

            @Override
            public void onSuccess(AuthsvcResponse response) {
                result.set(new Object[]{response, null});
            }
        }, null);
        // Returns once either callback has stored its pair.
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void authsvcRedirectBecomesCodeAndTokensAndRefreshTokenGrantRenewsThem() throws Exception {
        // A good password yields a code, echoes state "st-1" and issues a live access token; the
        // refresh token from the same answer is then used for the refresh grant below.
        AuthsvcResponse signedIn = (AuthsvcResponse) send(authorize("frank@example.com", "Pw-44"))[0];
        assertNotNull(signedIn.getCode());
        assertEquals("st-1", signedIn.getState());
        assertTrue(server.isAccessTokenValid(signedIn.getAccess_token()));

        // Only the refresh token and client id are filled; the five empty strings leave the grant
        // bean's other fields blank.
        AccessTokenByRTBean rt = new AccessTokenByRTBean(signedIn.getRefresh_token(), SignInTestSupport.CLIENT_ID, "", "", "", "", "");
        rt.setRequestUrl(server.baseUrl() + SignInServer.TOKEN_PATH);
        AtomicReference<Object> renewed = new AtomicReference<>();
        // Both callbacks store into renewed; the cast below fails if the grant was refused with a
        // MyError.
        oauth.loadAccessTokenByRefreshToken(null, rt, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse response) {
                renewed.set(response);
            }

            @Override
            public void onTokenFailed(MyError error) {
                renewed.set(error);
            }
        });
        await(() -> renewed.get() != null);
        AuthsvcResponse fresh = (AuthsvcResponse) renewed.get();
        assertTrue(server.isAccessTokenValid(fresh.getAccess_token()));
        // The renewed answer must carry a new id_token as well as a live access token.
        assertNotNull(fresh.getId_token());
    }

    @Test
    public void refusedPasswordArrivesAsAuthsvcErrorWithItsCode() throws Exception {
        // A wrong password ends in onFailed with access_denied. The description is itself JSON, so
        // it is parsed to check its inner error_description. State "st-1" still comes back, so the
        // reply can be matched to its request.
        AuthsvcError error = (AuthsvcError) send(authorize("frank@example.com", "nope"))[1];
        assertEquals("access_denied", error.getError());
        assertEquals("201", new JSONObject(error.getError_description()).getString("error_description"));
        assertEquals("st-1", error.getState());
    }

    @Test
    public void unknownRefreshTokenIsRefusedByTokenEndpoint() throws Exception {
        // "not-issued" was never handed out by the server, so the token endpoint refuses it and
        // onTokenFailed receives a MyError.
        AccessTokenByRTBean rt = new AccessTokenByRTBean("not-issued", SignInTestSupport.CLIENT_ID, "", "", "", "", "");
        rt.setRequestUrl(server.baseUrl() + SignInServer.TOKEN_PATH);
        AtomicReference<Object> result = new AtomicReference<>();
        oauth.loadAccessTokenByRefreshToken(null, rt, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse response) {
                result.set(response);
            }

            @Override
            public void onTokenFailed(MyError error) {
                result.set(error);
            }
        });
        await(() -> result.get() != null);
        assertTrue(result.get() instanceof MyError);
    }

    @Test
    public void deviceInfoUpdateAcceptedByServerReachesOnSuccess() throws Exception {
        // The device-info update needs an access token from a real sign-in, taken here from a
        // fresh authorize.
        AuthsvcResponse signedIn = (AuthsvcResponse) send(authorize("frank@example.com", "Pw-44"))[0];
        UpdateInfoBean bean = new UpdateInfoBean();
        bean.setRequestUrl(server.baseUrl() + SignInServer.DEVICE_INFO_PATH);
        bean.setAccessToken(signedIn.getAccess_token());
        bean.setDeviceMake("make");
        AtomicReference<String> result = new AtomicReference<>();
        AuthNetworkRequests.updateInfo(RuntimeEnvironment.getApplication(), bean, new UpdateInfoApiListener() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onFailure(String error) {
                // The failure text carries the server's error, so a failed equality check below
                // shows it.
                result.set("failure: " + error);
            }
        });
        await(() -> result.get() != null);
        assertEquals("success", result.get());
    }

    @Test
    public void firstNetAccessTokenRevokeInItEndsTheToken() throws Exception {
        String token = ((AuthsvcResponse) send(authorize("frank@example.com", "Pw-44"))[0]).getAccess_token();
        // The ID-token revoke URL points at a path the server does not serve, and the access-token
        // revoke URL at its real revoke path. The token can therefore only end if, for project
        // MK_HALOFN in IT, revokeAccessToken uses the access-token endpoint.
        GlobalUniqueEndpointsHolder.getEndpointHolder().setHALOFN_revoke_IT(server.baseUrl() + "/revoke-not-served");
        GlobalUniqueEndpointsHolder.getEndpointHolder().setHALOFN_revoke_AT_IT(server.baseUrl() + SignInServer.REVOKE_PATH);
        // The static project and environment are saved before the switch and restored in finally,
        // so later tests see the values initSdk set even when the wait below fails.
        ProjectId project = HaloXCommonCore.mProjectId;
        XEnv env = HaloXCommonCore.xEnv;
        HaloXCommonCore.mProjectId = ProjectId.MK_HALOFN;
        HaloXCommonCore.xEnv = XEnv.IT;
        try {
            // The call takes no listener, so the test waits on the server's own view of the token.
            AuthNetworkRequests.revokeAccessToken(token, SignInTestSupport.CLIENT_ID, "");
            await(() -> !server.isAccessTokenValid(token));
        } finally {
            HaloXCommonCore.mProjectId = project;
            HaloXCommonCore.xEnv = env;
        }
    }

    @Test
    public void identityVerificationHandsOnTheServersCodeAndMessage() throws Exception {
        VerifiIdentityRequestBean bean = new VerifiIdentityRequestBean();
        bean.setRequestUrl(server.baseUrl() + SignInServer.VERIFY_IDENTITY_PATH);
        // The user is unknown, yet the server's code "1" and message "unknown user" must arrive
        // through onResponse; a refusal in the body counts as a response, not as onError.
        bean.setUserid_ccid_GUID("nobody@example.com");
        AtomicReference<Object> result = new AtomicReference<>();
        AuthNetworkRequests.verifyIdentity(bean, new VerifiIdentityListener() {
            @Override
            public void onResponse(VerifiIdentityResponse response) {
                result.set(response);
            }

            @Override
            public void onError(VerifiIdentityError error) {
                result.set(error);
            }
        });
        await(() -> result.get() != null);
        // The cast fails if onError was called instead.
        VerifiIdentityResponse response = (VerifiIdentityResponse) result.get();
        assertEquals("1", response.getCode());
        assertEquals("unknown user", response.getMessage());
    }

    @Test
    public void snapAnswerWithoutStatusNonceOrDataReachesOnFailed() throws Exception {
        // The device request uses state "st-2" and nonce "n-2"; the other positional fields are
        // device and app values in constructor order.
        DeviceAuthsvcRequestBean device = new DeviceAuthsvcRequestBean("", "", null, "model", "make", "Android", "35",
                "app", "1", "1", IntentConstants.mkUUId, "", "", "en-US", new ResponseType[]{ResponseType.ResponseType_CODE},
                SignInTestSupport.CLIENT_ID, IntentConstants.redirectUri, new ScopeItem[]{ScopeItem.ScopeItem_openid},
                "st-2", "n-2", "", "");
        SnapApiRequestBean snap = new SnapApiRequestBean("identity", 1, "app-id", IntentConstants.redirectUri, "n-3");
        // an answer of 200 whose JSON holds none of status, nonce and data
        snap.setRequestUrl(server.baseUrl() + SignInServer.VERIFY_IDENTITY_PATH);
        AtomicReference<Object> result = new AtomicReference<>();
        // An answer without status, nonce and data must end in onFailed with the error
        // "snap_error" instead of onSuccess.
        oauth.getMSPToken(RuntimeEnvironment.getApplication(), device, snap, new AuthsvcRequestListener() {
            @Override
            public void onFailed(AuthsvcError error) {
                result.set(error);
            }

            @Override
            public void onSuccess(AuthsvcResponse response) {
                result.set(response);
            }
        }, null);
        await(() -> result.get() != null);
        assertEquals("snap_error", ((AuthsvcError) result.get()).getError());
    }

    /** Each outcome of the forgotten-password calls reaches the listener once. */
    @Test
    public void forgottenPasswordResetWithTheSentCodeSignsInWithTheNewPassword() throws Exception {
        // A thread-safe list is used because the callbacks may run on a different thread from the
        // test, which reads the list's size.
        List<Object> heard = new CopyOnWriteArrayList<>();
        SendOTPBean otp = new SendOTPBean();
        otp.setRequestUrl(server.baseUrl() + SignInServer.SEND_OTP_PATH);
        otp.setUserid("frank@example.com");
        AuthNetworkRequests.sendOtp(otp, new FNOTPListener() {
            @Override
            public void onSuccess() {
                heard.add("otp sent");
            }

            @Override
            public void onFailed(FNForgotPwdErrorResponseBean error) {
                heard.add(error);
            }
        });
        await(() -> !heard.isEmpty());
        ForgotPasswordListener reset = new ForgotPasswordListener() {
            @Override
            public void onSuccess() {
                heard.add("password set");
            }

            @Override
            public void onFailed(FNForgotPwdErrorResponseBean error) {
                heard.add(error.getMessage());
            }
        };
        // The first reset uses the code "wrong" and must fail; the second uses the code the server
        // recorded as sent to the user and sets the new password "Pw-55".
        for (String token : new String[]{"wrong", server.otpSentTo("frank@example.com")}) {
            ForgotPasswordBean bean = new ForgotPasswordBean();
            bean.setRequestUrl(server.baseUrl() + SignInServer.RESET_PASSWORD_PATH);
            bean.setUserid("frank@example.com");
            bean.setToken(token);
            bean.setPassword("Pw-55");
            // The size is taken before each call, so the wait ends on this call's own callback and
            // not on the earlier one.
            int before = heard.size();
            AuthNetworkRequests.forgotPassword(bean, reset);
            await(() -> heard.size() > before);
        }
        // Signing in with the new password shows the reset took effect on the server.
        assertNotNull(send(authorize("frank@example.com", "Pw-55"))[0]);
        // The exact list, in order, also shows each of the three calls reported once: the OTP
        // sent, the wrong code refused with "invalid token", then the password set.
        assertEquals(List.of("otp sent", "invalid token", "password set"), heard);
    }
}
