/*
 * Drives the ID/password screen end to end against a sign-in server that knows one user. A request
 * through AuthnContext starts LoginActivity, the test fills in the fields, and the token handed to
 * the responder is checked against the server and against saved-user storage. Further tests cover
 * a wrong password, the biometric offer after sign-in, cancelling with the close button, and the
 * registration and forgot-password links. The web screens those links open finish once navigation
 * reaches the app's redirect URI. Waits run the main looper through SignInTestSupport.await.
 */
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
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.att.astb.lib.R;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.biometric.BiometricHelper;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadow.api.Shadow;

import java.util.Collections;
import java.util.Map;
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
        // Only ID_PWD is enabled, so every sign-in request opens LoginActivity directly.
        authn = SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT, AuthenticationMethod.ID_PWD);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Robolectric records started activities instead of launching them, so the screen is built
     * from the intent the request recorded, after checking that it targets LoginActivity.
     */
    private LoginActivity openLoginScreen(AtomicReference<Token> result) {
        authn.acquireUserAuthnContext(result::set, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started).setup();
        return controller.get();
    }

    private void signIn(LoginActivity screen, String user, String password) {
        // Saving the password is the default, which stores the user together with a refresh token.
        signIn(screen, user, password, true);
    }

    private void signIn(LoginActivity screen, String user, String password, boolean savePassword) {
        ((android.widget.CheckBox) screen.findViewById(R.id.save_password)).setChecked(savePassword);
        ((EditText) screen.findViewById(R.id.uid_edit_text)).setText(user);
        // The form has two steps: continue must be clicked after the user id before the password
        // field and login button come into use.
        screen.findViewById(R.id.continue_btn).performClick();
        ((EditText) screen.findViewById(R.id.pwd_edit_text)).setText(password);
        // Sign-in runs asynchronously; callers afterwards wait for either the token or a change in
        // the screen.
        screen.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void signInWithIdAndPasswordDeliversVerifiedTokenAndSavesUser() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        LoginActivity screen = openLoginScreen(result);

        signIn(screen, "alice@example.com", "Secret-1");

        Token token = awaitToken(result);
        // The error code serves as the failure message, so a failed sign-in reports why.
        assertFalse(token.getError_code(), token.isOnerror());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
        assertEquals("alice@example.com", token.getUserId());
        // The user is saved because the helper checked save_password.
        assertTrue(LoginUtils.getSavedUserIds().contains("alice@example.com"));
        assertNotNull(LoginUtils.getUserInfo("alice@example.com").getTempRefreshTokenHolder());
    }

    @Test
    public void wrongPasswordIsRefusedAndNothingIsDelivered() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        LoginActivity screen = openLoginScreen(result);

        signIn(screen, "alice@example.com", "wrong");

        // The login button showing again marks the refused attempt as finished; only after that
        // does the missing token prove anything.
        await(() -> screen.findViewById(R.id.login_btn).getVisibility() == android.view.View.VISIBLE);
        assertNull(result.get());
        assertFalse(LoginUtils.getSavedUserIds().contains("alice@example.com"));
        assertNotNull(screen);
    }

    @Test
    public void biometricRegistrationAcceptedAfterSignInSavesTheLoginForNextTime() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        BiometricHelper.saveBiometricEnabled(true, app);
        ShadowBiometricPrompt.reset();
        AtomicReference<Token> result = new AtomicReference<>();
        LoginActivity screen = openLoginScreen(result);

        // With save_password unchecked, the user can only end up saved through the accepted
        // biometric registration.
        signIn(screen, "alice@example.com", "Secret-1", false);

        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        // Skips other started activities until one with request code 100 appears, which is the
        // biometric registration offer.
        await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 100) {
                started.set(next);
            }
            return started.get() != null;
        });
        ShadowActivity.IntentForResult offer = started.get();
        assertEquals(BiometricRegistrationActivity.class.getName(), offer.intent.getComponent().getClassName());
        // The token is held back until the registration screen has returned its result.
        assertNull(result.get());
        BiometricRegistrationActivity bio = Robolectric.buildActivity(BiometricRegistrationActivity.class, offer.intent).setup().get();
        // Waits until the yes button is shown and has a height before clicking it.
        await(() -> bio.findViewById(R.id.yes_btn).isShown() && bio.findViewById(R.id.yes_btn).getHeight() > 0);
        bio.findViewById(R.id.yes_btn).performClick();
        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // Completes the prompt that the yes button opened.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        await(bio::isFinishing);
        assertTrue(BiometricHelper.isBiometricLoginAccepted(app));
        // The registration result is passed to the login screen by hand; the token is only
        // released after this.
        shadowOf(screen).receiveResult(offer.intent, shadowOf(bio).getResultCode(), shadowOf(bio).getResultIntent());

        Token token = awaitToken(result);
        assertFalse(token.getError_code(), token.isOnerror());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
        assertTrue(LoginUtils.getSavedUserIds().contains("alice@example.com"));
        assertNotNull(LoginUtils.getUserInfo("alice@example.com").getTempRefreshTokenHolder());
    }

    @Test
    public void closeButtonCancelsSignIn() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        LoginActivity screen = openLoginScreen(result);
        android.view.View close = screen.findViewById(R.id.close_btn1);
        // Waits until the close button is shown with a real size, so the click lands on a laid-out
        // view.
        await(() -> close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);

        close.performClick();

        // The app hears that the sign-in ended without a token, the login screens close (the
        // app's own screen shows again) and a new sign-in opens the screen again.
        assertEquals("3001", awaitToken(result).getError_code());
        await(screen::isFinishing);
        // Succeeds only if the next started activity is LoginActivity again, which shows the
        // screen can be reopened after a cancel.
        openLoginScreen(new AtomicReference<>());
    }

    /** A navigation of the web view to the given address, as the identity pages would make it. */
    private static WebResourceRequest navigationTo(String url) {
        // A minimal main-frame redirect GET with no user gesture and no headers, enough for
        // shouldOverrideUrlLoading.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Opens the started web screen, checks the page it loads and that it closes when the pages return to the app. */
    private void pagesOpenAndCloseOnReturnToApp(Class<? extends BaseActivity> type, Intent started, String expectedPage) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        BaseActivity web = Robolectric.buildActivity(type, started).setup().get();
        // The web screens load their pages into the view whose id is error_view.
        WebView view = web.findViewById(R.id.error_view);
        assertEquals(expectedPage, shadowOf(view).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        // A page on the server is not overridden (false), so it stays in the web view and the
        // screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(view, navigationTo(server.baseUrl() + "/next-step")));
        assertFalse(web.isFinishing());
        // Navigation to the app's redirect URI is taken over (true) and finishes the screen.
        assertTrue(client.shouldOverrideUrlLoading(view, navigationTo(IntentConstants.redirectUri + "#state=done")));
        assertTrue(web.isFinishing());
    }

    @Test
    public void registrationLinkOpensRegistrationPagesThatReturnToTheApp() throws Exception {
        // Sets the base URL that the registration page address is built from, with a query
        // appended.
        authn.setRegistrationDomain(server.baseUrl() + "/registration");
        LoginActivity screen = openLoginScreen(new AtomicReference<>());

        screen.findViewById(R.id.register_txt).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        String page = started.getStringExtra("registration_url");
        assertTrue(page, page.startsWith(server.baseUrl() + "/registration?"));
        // "%3D" is an encoded "=", so the client id sits inside a URL-encoded parameter value.
        assertTrue(page, page.contains("client_id%3D" + SignInTestSupport.CLIENT_ID));
        pagesOpenAndCloseOnReturnToApp(AccountRegistrationWebActivity.class, started, page);
    }

    @Test
    public void forgotPasswordLinkOpensItsPagesThatReturnToTheApp() throws Exception {
        // The forgot-password page opens exactly at this domain, with nothing appended.
        authn.setForgotPWDomain(server.baseUrl() + "/fpwd");
        LoginActivity screen = openLoginScreen(new AtomicReference<>());

        screen.findViewById(R.id.forgot_password_txt).performClick();

        pagesOpenAndCloseOnReturnToApp(ForgotFlowsWebActivity.class, shadowOf(screen).getNextStartedActivity(),
                server.baseUrl() + "/fpwd");
    }
}
