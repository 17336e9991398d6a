/*
 * Exercises AuthnContext's public calls on a login that is already saved. setUp starts a server
 * with one account, initialises the library as MULTIPLE_ID_CLIENT with ID and password, and signs
 * in through the screen, keeping the first token. Tests then read the saved user info, refresh the
 * session, log out, start a user switch or destroy the library. tearDown destroys the library and
 * closes the server, so a test that already destroyed it causes DestroySDK to run twice.
 */
package com.att.astb.lib.login;

import static com.att.astb.lib.testing.SignInTestSupport.await;
import static com.att.astb.lib.testing.SignInTestSupport.awaitToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.astb.lib.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

/** The public AuthnContext API on a saved login: user info, session refresh, logout, switch user, destroy. */
@RunWith(RobolectricTestRunner.class)
public class AuthnContextTest {
    private static final String USER = "bob@example.com";
    private SignInServer server;
    private Application app;
    private AuthnContext authn;
    /**
     * The token from sign-in, kept so the refresh test can show a new access token was issued.
     */
    private Token first;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignInTestSupport.startServer(Collections.singletonMap(USER, "Pass-22"));
        authn = SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.MULTIPLE_ID_CLIENT, AuthenticationMethod.ID_PWD);
        first = SignInTestSupport.signInThroughScreen(app, authn, USER, "Pass-22");
    }

    @After
    public void tearDown() {
        authn.DestroySDK();
        server.close();
    }

    @Test
    public void savedLoginIsListedWithoutSecretsRefreshedAndLoggedOut() throws Exception {
        userLogonInfo info = authn.GetUserInfo(USER);
        assertEquals(USER, info.getUserid());
        // The listed info carries an empty temporary refresh-token field instead of the token.
        assertEquals("", info.getTempRefreshTokenHolder());
        List<userLogonInfo> all = authn.acquireAllUsers();
        // Exactly one saved user, the one setUp signed in.
        assertEquals(1, all.size());

        AtomicReference<Token> refreshed = new AtomicReference<>();
        authn.fetchSessionRefreshToken(USER, refreshed::set);
        Token token = awaitToken(refreshed);
        // The error code is the assertion message, so a failed refresh reports why it failed.
        assertFalse(token.getError_code(), token.isOnerror());
        // The refreshed access token must differ from the sign-in one and still be accepted by the
        // server.
        assertNotEquals(first.getTokenValue(), token.getTokenValue());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));

        authn.initiateUserLogout(USER);
        // Logout reaches the server asynchronously, so the test polls until the refreshed token is
        // no longer valid.
        await(() -> !server.isAccessTokenValid(token.getTokenValue()));
        // the saved ID stays, without its tokens
        assertNull(LoginUtils.getUserInfo(USER).getToken().getRefresh_token());
    }

    @Test
    public void refreshOfUnknownUserReportsError() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        // An ID that was never saved; the test expects error code 201.9 in the returned token
        // instead of a callback that never fires.
        authn.fetchSessionRefreshToken("nobody@example.com", result::set);
        Token token = awaitToken(result);
        assertTrue(token.isOnerror());
        assertEquals("201.9", token.getError_code());
    }

    @Test
    public void switchUserOffersTheSavedIds() {
        // Clears the activities recorded by setUp's sign-in, so the next one is whatever
        // performSwitchUser starts.
        org.robolectric.Shadows.shadowOf(app).clearNextStartedActivities();
        authn.performSwitchUser(false, false, token -> { });
        android.content.Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(com.att.astb.lib.ui.LoginSavedSelectionActivity.class.getName(), started.getComponent().getClassName());
        // The switch also sets a static flag in VariableKeeper, which the test reads directly.
        assertTrue(com.att.astb.lib.util.VariableKeeper.isSwitchUserAction);
    }

    @Test
    public void destroyedSdkHasNoConfiguration() {
        authn.DestroySDK();
        // getAuthnContext still returns a context after destroy, but that context has no
        // configuration.
        assertNull(AuthnContext.getAuthnContext(app).getSDKConfig(app));
    }
}
