package com.att.astb.lib.ui;

import static com.att.astb.lib.testing.SignInTestSupport.await;
import static com.att.astb.lib.testing.SignInTestSupport.awaitToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.att.astb.lib.R;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.astb.lib.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

/** ID/password sign-in screen against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private SignInServer server;
    private Application app;
    private AuthnContext authn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignInTestSupport.startServer(Collections.singletonMap("alice@example.com", "Secret-1"));
        authn = SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT, AuthenticationMethod.ID_PWD);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private LoginActivity openLoginScreen(AtomicReference<Token> result) {
        authn.acquireUserAuthnContext(result::set, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started).setup();
        return controller.get();
    }

    private void signIn(LoginActivity screen, String user, String password) {
        ((android.widget.CheckBox) screen.findViewById(R.id.save_password)).setChecked(true);
        ((EditText) screen.findViewById(R.id.uid_edit_text)).setText(user);
        screen.findViewById(R.id.continue_btn).performClick();
        ((EditText) screen.findViewById(R.id.pwd_edit_text)).setText(password);
        screen.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void signInWithIdAndPasswordDeliversVerifiedTokenAndSavesUser() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        LoginActivity screen = openLoginScreen(result);

        signIn(screen, "alice@example.com", "Secret-1");

        Token token = awaitToken(result);
        assertFalse(token.getError_code(), token.isOnerror());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
        assertEquals("alice@example.com", token.getUserId());
        assertTrue(LoginUtils.getSavedUserIds().contains("alice@example.com"));
        assertNotNull(LoginUtils.getUserInfo("alice@example.com").getTempRefreshTokenHolder());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsDelivered() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        LoginActivity screen = openLoginScreen(result);

        signIn(screen, "alice@example.com", "wrong");

        await(() -> screen.findViewById(R.id.login_btn).getVisibility() == android.view.View.VISIBLE);
        assertNull(result.get());
        assertFalse(LoginUtils.getSavedUserIds().contains("alice@example.com"));
        assertNotNull(screen);
    }
}
