/*
 * Drives the saved-ID sign-in flows end to end under Robolectric against a local sign-in server
 * that knows one account. Each test starts from a user already signed in through the login screen.
 * It then gets a fresh token in one of four ways: tapping the saved ID's row on the selection
 * screen, passing a biometric prompt first, opening the refresh wait screen directly, or typing
 * the password again after a sign-out. Every result arrives through a callback into an
 * AtomicReference that awaitToken waits on, and the server then confirms the token is live. setUp
 * and tearDown pair the server start and SDK init with SDK teardown and server close, so no
 * session carries between tests.
 */
package com.att.astb.lib.ui;

import static com.att.astb.lib.testing.SignInTestSupport.await;
import static com.att.astb.lib.testing.SignInTestSupport.awaitToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.att.astb.lib.R;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.login.biometric.BiometricHelper;
import com.att.astb.lib.login.biometric.BiometricStatus;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.astb.lib.util.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

/**
 * Saved-user selection (tap a saved ID, its session is refreshed), the same with a biometric
 * unlock, and the token-refresh wait screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedUserSelectionTest {
    /**
     * The only account the server holds; every test signs in as this user with the password
     * "Pw-555".
     */
    private static final String USER = "gina@example.com";
    private SignInServer server;
    private Application app;
    private AuthnContext authn;
    /**
     * Token from the sign-in in setUp; tests compare against it to show a new token was issued, or
     * wait for the server to stop accepting it after a sign-out.
     */
    private Token first;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignInTestSupport.startServer(Collections.singletonMap(USER, "Pw-555"));
        authn = SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.MULTIPLE_ID_CLIENT, AuthenticationMethod.ID_PWD);
        // Leaves USER as the single saved ID whose row tapSavedUser waits for in the selection
        // list.
        first = SignInTestSupport.signInThroughScreen(app, authn, USER, "Pw-555");
        // Clears any prompt left by an earlier test, so the biometric test's wait for a current
        // prompt only sees the one this test raises.
        ShadowBiometricPrompt.reset();
    }

    @After
    public void tearDown() {
        authn.DestroySDK();
        server.close();
    }

    /** Opens the selection screen and taps the first saved ID. */
    private void tapSavedUser(AtomicReference<Token> result) throws InterruptedException {
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the shadow application and the screen is built by hand.
        authn.acquireUserAuthnContext(result::set, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginSavedSelectionActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume so its views exist and get
        // laid out before the await measures them.
        LoginSavedSelectionActivity screen = Robolectric.buildActivity(LoginSavedSelectionActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.users_list);
        // The screen's header, its different-user link and the saved ID's row, each on the screen with a size.
        await(() -> list.getChildCount() == 1 && java.util.Arrays.asList(list.getChildAt(0), screen.findViewById(R.id.users_header),
                screen.findViewById(R.id.different_user), screen.findViewById(R.id.close_btn)).stream()
                .allMatch(v -> v.isShown() && v.getWidth() > 0 && v.getHeight() > 0));
        // The click goes to the row's id-holder view, not to the row itself; that view is what
        // starts the refresh.
        list.getChildAt(0).findViewById(R.id.saveduser_id_holder).performClick();
    }

    @Test
    public void tappingSavedIdRefreshesItsSession() throws Exception {
        // The token must differ from first and be live on the server, which shows a new session
        // was issued rather than the stored token handed back.
        AtomicReference<Token> result = new AtomicReference<>();
        tapSavedUser(result);

        Token token = awaitToken(result);
        // The token's error code is the assertion message, so a failure shows why the refresh
        // failed.
        assertFalse(token.getError_code(), token.isOnerror());
        assertNotEquals(first.getTokenValue(), token.getTokenValue());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
    }

    @Test
    public void savedIdWithBiometricLoginIsUnlockedByTheBiometricPrompt() throws Exception {
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        BiometricHelper.saveBiometricEnabled(true, app);
        BiometricHelper.saveBiometricStatus(BiometricStatus.ACCECPTED, app);
        AtomicReference<Token> result = new AtomicReference<>();
        tapSavedUser(result);

        await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // No token may arrive while the prompt is showing; the refresh waits until the prompt
        // reports success on the next line.
        assertNull(result.get());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        Token token = awaitToken(result);
        assertFalse(token.isOnerror());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
    }

    @Test
    public void refreshWaitScreenSignsTheSavedUserInAgain() throws Exception {
        AtomicReference<Token> result = new AtomicReference<>();
        // The wait screen is opened directly, not through an acquire call, so the test installs
        // its own responder in the SDK-wide VariableKeeper field to receive the token.
        com.att.astb.lib.util.VariableKeeper.sdkTokenResponser = result::set;
        Intent intent = new Intent(app, RefreshTokenWaitActivity.class);
        // The "userInfo" extra carries the saved record for USER, as LoginUtils returns it.
        intent.putExtra("userInfo", LoginUtils.getUserInfo(USER));
        Robolectric.buildActivity(RefreshTokenWaitActivity.class, intent).setup();

        Token token = awaitToken(result);
        assertFalse(token.isOnerror());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
    }

    @Test
    public void afterASignOutTheSavedIdsRowSignsInAgainWithItsPassword() throws Exception {
        authn.initiateUserLogout();
        // Waiting until the server refuses the first token makes sure the session is gone before
        // the row is tapped.
        await(() -> !server.isAccessTokenValid(first.getTokenValue()));
        AtomicReference<Token> result = new AtomicReference<>();
        tapSavedUser(result);
        // With no live session, tapping the row starts LoginActivity; it is the next activity
        // started after the selection screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.pwd_edit_text)).setText("Pw-555");
        screen.findViewById(R.id.login_btn).performClick();

        Token token = awaitToken(result);
        // The token is for USER although only the password was typed on the login screen.
        assertEquals(USER, token.getUserId());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
    }
}
