/*
 * Drives device authentication by SIM token under Robolectric, in two ways: some tests call the
 * library directly against a local SignInServer, and others walk the mobile app's screens through
 * AppTestBase's start, next, await and signIn. Each test first shadows TelephonyManager so the
 * device reports a ready SIM with a chosen operator code. In the library-level tests,
 * initDeviceAuth must run before authenticate or the sign-in screen, because authn stays null
 * until then. setUp starts the server and tearDown closes it around every test, including the
 * app-level ones that never touch it.
 */
package com.att.astb.lib.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.att.astb.lib.comm.util.beans.AuthenticationRequest;
import com.att.astb.lib.comm.util.beans.DeviceUserInfo;
import com.att.astb.lib.comm.util.handler.AuthenticationResponse;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.astb.lib.util.EapAkaTokenCache;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.normevik.App;
import com.normevik.AppTestBase;
import com.normevik.activities.LoginActivity;
import com.normevik.activities.MainActivity;
import com.normevik.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

/**
 * Device authentication: with a ready SIM of an operator listed in the client configuration, the
 * SIM's EAP-AKA token signs the device's user in through authsvc (for a third-party request, and on
 * the device sign-in screen), and so does SNAP on the app's Halo sign-in (from the mobile app's
 * start, against the stand-ins of AppTestBase); without such a SIM nothing is attempted (the Halo
 * sign-in asks for ID and password, and its close returns to the app's login screen).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuthenticationTest extends AppTestBase {
    /**
     * The single account the server knows; device tokens are registered against it, so a
     * successful sign-in has to report this ID.
     */
    private static final String USER = "jack@example.com";
    private SignInServer server;
    private Application app;
    /**
     * Null until initDeviceAuth runs; the app-level tests never set it.
     */
    private AuthnContext authn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The shown tests sign in only by device token, so this password plays no part; the
        // account just has to exist for tokens to map to it.
        server = SignInTestSupport.startServer(Collections.singletonMap(USER, "unused-pw"));
    }

    /** Sets the library up against the stand-in for device authentication. */
    private void initDeviceAuth() throws Exception {
        // Stores the context in authn, which both authenticate and the sign-in screen test read.
        authn = SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT, AuthenticationMethod.EAP_AUTH);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Runs the library's third-party device authentication and blocks until a callback fires,
     * returning the DeviceUserInfo from onSuccess or the SDKError from onFailure; callers cast to
     * the type they expect, so a wrong outcome shows up as a ClassCastException.
     */
    private Object authenticate() throws InterruptedException {
        // An AtomicReference because the callbacks may run on another thread; null means no answer
        // yet.
        AtomicReference<Object> result = new AtomicReference<>();
        authn.thirdPartyDeviceAuthentication(new AuthenticationRequest(SignInTestSupport.CLIENT_ID, null),
                new AuthenticationResponse() {
                    @Override
                    public void onSuccess(DeviceUserInfo info) {
                        result.set(info);
                    }

                    @Override
                    public void onFailure(SDKError error) {
                        result.set(error);
                    }
                });
        // Polls until either callback has stored its answer.
        SignInTestSupport.await(() -> result.get() != null);
        return result.get();
    }

    private void insertSim(String operator) {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // Both the state and the operator code are set on the shadow, so the library sees a ready
        // SIM of exactly this operator.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(operator);
    }

    @Test
    public void simTokenSignsTheDeviceUserIn() throws Exception {
        initDeviceAuth();
        insertSim("310410");
        // The same token is registered with the server for USER and put in the library's cache, so
        // the library finds a token to present and the server can map it to the account.
        server.addDeviceToken("eap-aka-token-1", USER);
        EapAkaTokenCache.cacheAkaToken("eap-aka-token-1");

        DeviceUserInfo info = (DeviceUserInfo) authenticate();

        assertEquals(USER, info.getUserId());
        // The access token must be one the server issued and still accepts, not merely a non-empty
        // string.
        assertTrue(server.isAccessTokenValid(info.getAccessToken()));
    }

    @Test
    public void deviceSignInScreenOffersTheSimAccountAndSignsItIn() throws Exception {
        initDeviceAuth();
        insertSim("310410");
        server.addDeviceToken("eap-aka-token-2", USER);
        EapAkaTokenCache.cacheAkaToken("eap-aka-token-2");
        AtomicReference<com.att.astb.lib.comm.util.beans.Token> result = new AtomicReference<>();

        // Unlike authenticate, this call answers by opening a screen; result::set receives the
        // token only after the user picks the account there.
        authn.acquireUserAuthnContext(result::set, false);
        // Robolectric records started activities instead of running them, so the test checks the
        // recorded intent and then builds DeviceAuthActivity itself from that same intent.
        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(com.att.astb.lib.ui.DeviceAuthActivity.class.getName(), started.getComponent().getClassName());
        com.att.astb.lib.ui.DeviceAuthActivity screen =
                org.robolectric.Robolectric.buildActivity(com.att.astb.lib.ui.DeviceAuthActivity.class, started).setup().get();
        // The saved-user row appears only once the screen has loaded the SIM account, so the test
        // waits for it before clicking.
        SignInTestSupport.await(() -> screen.findViewById(com.att.astb.lib.R.id.saveduser_id_holder) != null);
        screen.findViewById(com.att.astb.lib.R.id.saveduser_id_holder).performClick();

        // Blocks until the callback has stored a token.
        com.att.astb.lib.comm.util.beans.Token token = com.att.astb.lib.testing.SignInTestSupport.awaitToken(result);
        assertEquals(USER, token.getUserId());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
    }

    @Test
    public void simOfUnlistedOperatorIsNotUsed() throws Exception {
        initDeviceAuth();
        // Only the operator code differs from the success case, with the same token cached and
        // registered, so the expected failure isolates the operator check.
        insertSim("20801");
        server.addDeviceToken("eap-aka-token-1", USER);
        EapAkaTokenCache.cacheAkaToken("eap-aka-token-1");

        SDKError error = (SDKError) authenticate();

        assertEquals("3002", error.getError_code());
    }

    @Test
    @Config(application = App.class)
    public void haloSignInWithAListedSimSignsInThroughSnap() throws Exception {
        // No library setup here: the App configuration signs in through AppTestBase's signIn, and
        // the SIM is the only input this test sets.
        insertSim("310410");
        start(SplashActivity.class, null);
        // Goes from the splash screen to the app's login screen and taps its Halo button, which
        // has to open the library's device screen.
        next(LoginActivity.class).findViewById(com.normevik.R.id.btnHaloLogin).performClick();
        com.att.astb.lib.ui.DeviceAuthActivity screen = next(com.att.astb.lib.ui.DeviceAuthActivity.class);
        // the push that the SNAP sign-in sent to the device, delivered as the messaging platform
        // does: to the service the manifest declares for it (the login library's, of the services
        // the one manifest declares for the three programs)
        AtomicReference<Map<String, String>> push = new AtomicReference<>();
        // updateAndGet keeps a push once found and asks signIn for the next one only while none
        // has been seen, so a push taken on an earlier poll is not lost.
        await("the push", () -> push.updateAndGet(p -> p != null ? p : signIn.nextPush()) != null);
        android.content.Intent event = new android.content.Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Lists the services registered for the messaging event in this package and takes the
        // first in the library's package; get() fails the test if none matches.
        String receiver = app.getPackageManager().queryIntentServices(event, 0).stream().map(r -> r.serviceInfo.name)
                .filter(name -> name.startsWith("com.att.astb.")).findFirst().get();
        // Builds and creates that service so onMessageReceived runs the library's own handling.
        FirebaseMessagingService service = Robolectric.buildService(
                Class.forName(receiver).asSubclass(FirebaseMessagingService.class), event).create().get();
        // The push's fields go in as the message data.
        service.onMessageReceived(new RemoteMessage.Builder("device@fcm.googleapis.com").setData(push.get()).build());
        AtomicReference<android.view.View> holder = new AtomicReference<>();
        // The lookup repeats on each poll because the row exists only once the push is handled; it
        // must also be shown and laid out with a height so the click lands on a visible view.
        await("the signed-in account", () -> holder.updateAndGet(h -> screen.findViewById(com.att.astb.lib.R.id.saveduser_id_holder)) != null
                && holder.get().isShown() && holder.get().getHeight() > 0);
        holder.get().performClick();

        // The test passes only if the app then opens its main screen.
        next(MainActivity.class);
    }

    @Test
    @Config(application = App.class)
    public void haloSignInWithAnUnlistedSimAsksForIdAndPasswordAndClosesBackToTheApp() throws Exception {
        insertSim("20801");
        start(SplashActivity.class, null);
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(com.normevik.R.id.btnHaloLogin).performClick();
        // With an unlisted operator the library opens its ID-and-password screen instead of the
        // device screen.
        com.att.astb.lib.ui.LoginActivity screen = next(com.att.astb.lib.ui.LoginActivity.class);
        android.view.View close = screen.findViewById(com.att.astb.lib.R.id.close_btn1);
        // Waits for layout to give the button a size before clicking it.
        await("the close button", () -> close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();

        // the library's screen ends, the app's login screen under it stays, and its Halo sign-in opens the library's screen again
        await("the sign-in screen to close", screen::isFinishing);
        assertTrue(!login.isFinishing() && login.findViewById(com.normevik.R.id.btnHaloLogin).isShown());
        login.findViewById(com.normevik.R.id.btnHaloLogin).performClick();
        // A second tap has to open the library's sign-in screen again, which shows the close left
        // the app in a usable state.
        next(com.att.astb.lib.ui.LoginActivity.class);
    }
}
