/*
 * Exercises approval of push and QR sign-in requests by a saved user. A user is first signed in
 * and saved, then a request goes to QRCodeAuth.start or PushNotificationHandler.handleQRPayload,
 * which opens QRSignInActivity or QRSignInErrorActivity. Tapping Yes sends the approval, and the
 * test reads what the server recorded for the request ID. The library-only tests use a local
 * SignInServer and poll Robolectric's record of started activities through awaitStarted and
 * awaitStartedOf. The app-level test instead uses App with AppTestBase's helpers and signIn.
 */
package com.att.astb.lib.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.att.astb.lib.R;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.astb.lib.ui.QRSignInActivity;
import com.att.astb.lib.ui.QRSignInErrorActivity;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.normevik.App;
import com.normevik.AppTestBase;
import com.normevik.AppTestSupportKt;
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
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

/**
 * Push-approval sign-in: a sign-in request pushed to this device is approved by the saved user
 * ("Yes, it's me"), with an access token got from its refresh token; the same for a scanned QR code;
 * an expired request is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PushApprovalTest extends AppTestBase {
    private static final String USER = "ivy@example.com";
    private SignInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The password here must match the one signInSavedUser types.
        server = SignInTestSupport.startServer(Collections.singletonMap(USER, "Pw-77"));
    }

    /** The library set up against the stand-in, its user signed in and saved. */
    private void signInSavedUser() throws Exception {
        AuthnContext authn = SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT, AuthenticationMethod.ID_PWD);
        SignInTestSupport.signInThroughScreen(app, authn, USER, "Pw-77");
        // Drops the activities recorded during sign-in, so the next recorded activity is the one
        // the request opens.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds request req-1 whose expiry is an absolute time in seconds since the epoch, given as a
     * string; both URIs point at the server's push path so the answer is recorded under req-1.
     * Example: now/1000 + 300 gives a request valid for five minutes; now/1000 − 60 gives one that
     * expired a minute ago.
     */
    private PushDataBean request(long expiresAtSeconds) {
        PushDataBean data = new PushDataBean();
        data.setAuthReqId("req-1");
        data.setTrId("tr-1");
        data.setUserId(USER);
        data.setLang("en");
        data.setPushExp(String.valueOf(expiresAtSeconds));
        data.setVerificationUriComplete(server.baseUrl() + SignInServer.PUSH_PATH + "?auth_req_id=req-1");
        data.setDenyUri(server.baseUrl() + SignInServer.PUSH_PATH + "/deny?auth_req_id=req-1");
        return data;
    }

    @Test
    public void savedUserApprovesPushedSignInRequest() throws Exception {
        signInSavedUser();
        AtomicReference<Object[]> outcome = new AtomicReference<>();
        // Records status, type and action and ignores the error argument.
        PushProcessListener listener = (status, type, action, error) -> outcome.set(new Object[]{status, type, action});
        QRCodeAuth.start(app, SignInTestSupport.CLIENT_ID, request(System.currentTimeMillis() / 1000 + 300), listener,
                HaloCPushType.PUSH, null);

        QRSignInActivity screen = Robolectric.buildActivity(QRSignInActivity.class, awaitStarted()).setup().get();
        // Opening the screen must not produce an outcome; only the user's answer may.
        assertNull(outcome.get());
        // Waits until the Yes button is shown and laid out, so the click reaches a visible view.
        SignInTestSupport.await(() -> screen.findViewById(R.id.yes_btn).isShown() && screen.findViewById(R.id.yes_btn).getHeight() > 0);
        screen.findViewById(R.id.yes_btn).performClick();

        SignInTestSupport.await(() -> outcome.get() != null);
        assertEquals(HaloCPushStatus.SUCCESS, outcome.get()[0]);
        assertEquals(HaloCPushType.PUSH, outcome.get()[1]);
        assertEquals(HaloCPushAction.ACCEPT, outcome.get()[2]);
        // The server records the answer as "approved:" plus the approving user, which checks both
        // that the approval arrived and who sent it.
        assertEquals("approved:" + USER, server.pushAnswer("req-1"));
    }

    @Test
    @Config(application = App.class)
    public void scannedQrCodeIsApprovedBySavedUser() throws Exception {
        // signed in from the mobile app's start, the password saved (the device's SNAP token,
        // which the approval carries, is asked where the app's environment computes it)
        start(SplashActivity.class, null);
        signInWithHalo(next(com.normevik.activities.LoginActivity.class), true);
        next(MainActivity.class);
        // Opens a QR sign-in on the app's sign-in service and returns the device code that the
        // scanned URI carries.
        String deviceCode = signIn.startQrSignIn();
        AtomicReference<Object[]> outcome = new AtomicReference<>();
        // The URI has the shape a scanned code would have: the QR domain from EndpointsManager,
        // the signin path and the device code.
        new com.att.astb.lib.push.PushNotificationHandler().handleQRPayload(app,
                android.net.Uri.parse(EndpointsManager.getQRDomain() + "/signin?device_code=" + deviceCode),
                (status, type, action, error) -> outcome.set(new Object[]{status, type, action}), null);

        next(QRSignInActivity.class).findViewById(R.id.yes_btn).performClick();

        await("the approval", () -> outcome.get() != null);
        assertEquals(HaloCPushStatus.SUCCESS, outcome.get()[0]);
        assertEquals(HaloCPushType.QR, outcome.get()[1]);
        // The QR flow names no request ID, so it is looked up from the device code before reading
        // the recorded answer.
        assertEquals("approved:" + AppTestSupportKt.USER, signIn.pushAnswer(signIn.qrAuthReqId(deviceCode)));
    }

    @Test
    public void scannedQrCodeApprovedWithoutANetworkTokenIsRefusedOnTheErrorScreen() throws Exception {
        // the library alone (CT) has no SNAP address and the device no EAP option: the approval
        // goes out without a device token, which the stand-in refuses
        signInSavedUser();
        String deviceCode = server.startQrSignIn();
        new com.att.astb.lib.push.PushNotificationHandler().handleQRPayload(app,
                android.net.Uri.parse(EndpointsManager.getQRDomain() + "/signin?device_code=" + deviceCode),
                (status, type, action, error) -> { }, null);
        // Skips any other recorded activity until QRSignInActivity is next; awaitStarted then
        // takes that same intent.
        awaitStartedOf(QRSignInActivity.class);
        QRSignInActivity screen = Robolectric.buildActivity(QRSignInActivity.class, awaitStarted()).setup().get();
        screen.findViewById(R.id.yes_btn).performClick();

        awaitStartedOf(QRSignInErrorActivity.class);
        // Null means the server recorded no answer for the request.
        assertNull(server.pushAnswer(server.qrAuthReqId(deviceCode)));
    }

    /**
     * Waits until the next recorded activity is the given screen without consuming it: a different
     * intent at the head is dropped, and the matching one is left for awaitStarted or
     * getNextStartedActivity.
     */
    private void awaitStartedOf(Class<?> screen) throws InterruptedException {
        SignInTestSupport.await(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            if (i != null && !screen.getName().equals(i.getComponent().getClassName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return i != null && screen.getName().equals(i.getComponent().getClassName());
        });
    }

    /**
     * Takes the next recorded intent, polling until one exists, and asserts it is
     * QRSignInActivity; the error path therefore uses awaitStartedOf to reach its screen.
     */
    private Intent awaitStarted() throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        SignInTestSupport.await(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null) {
                started.set(i);
            }
            return started.get() != null;
        });
        assertEquals(QRSignInActivity.class.getName(), started.get().getComponent().getClassName());
        return started.get();
    }

    @Test
    public void expiredPushRequestGoesToErrorScreen() throws Exception {
        signInSavedUser();
        QRCodeAuth.start(app, SignInTestSupport.CLIENT_ID, request(System.currentTimeMillis() / 1000 - 60),
                (status, type, action, error) -> { }, HaloCPushType.PUSH, null);
        // Read without waiting, so the error screen has to be recorded by the time start returns.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QRSignInErrorActivity.class.getName(), started.getComponent().getClassName());
        // Null shows the expired request never sent an answer to the server.
        assertNull(server.pushAnswer("req-1"));
    }
}
