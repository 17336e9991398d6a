package com.att.astb.lib.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.room.SdkRoomDatabase;
import com.att.astb.lib.util.ConsumerSdkConfig;
import com.att.halox.HaloCHotUpdate.iPlugin.ConfigHotUpdatePlugin;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.XEnv;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.signin.SignInServer;

/**
 * Test helper: starts the sign-in stand-in on loopback and sets the library up against it (CT
 * environment, whose identity domain is empty, with the endpoint paths of the client config set
 * to the stand-in's URLs, the client config's own among them, and JWT verification on once the
 * library has stored that config).
 */
public final class SignInTestSupport {
    public static final String CLIENT_ID = "mobile-app";

    private SignInTestSupport() {
    }

    public static SignInServer startServer(Map<String, String> users) throws Exception {
        return new SignInServer(users, "");
    }

    /** Points the library at the stand-in and initialises it with the given methods. */
    public static AuthnContext initSdk(Application app, SignInServer server, HaloCSDKInvokerID invoker,
                                       AuthenticationMethod... methods) throws Exception {
        FakeAndroidKeyStore.install();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Field db = SdkRoomDatabase.class.getDeclaredField("INSTANCE");
        db.setAccessible(true);
        db.set(null, null);
        String base = server.baseUrl();
        JSONObject paths = new JSONObject()
                .put("authorize", base + SignInServer.AUTHORIZE_PATH)
                .put("token", base + SignInServer.TOKEN_PATH)
                .put("revoke", base + SignInServer.REVOKE_PATH)
                .put("jwks_public_key", base + SignInServer.JWKS_PATH)
                .put("hcas_state", base + SignInServer.HCAS_STATE_PATH)
                .put("get_client_config", base + SignInServer.CLIENT_CONFIG_PATH);
        EndpointsManager.parsePathsFromConfigJSON(paths, app);
        AuthnContext ctx = AuthnContext.getAuthnContext(app);
        ConsumerSdkConfig config = new ConsumerSdkConfig()
                .buildServerEnvironment(app, XEnv.CT)
                .buildInvokerId(invoker)
                .buildClientId(CLIENT_ID)
                .buildHaloCLanguage(app, SDKLIB_LANGUAGE.EN)
                .buildAutMethod(methods.length == 0 ? Collections.emptySet() : EnumSet.of(methods[0], methods), app);
        ctx.initialize(config);
        // the client configuration the library fetches as it starts is stored before it is changed
        SharedPreferences sync = app.getSharedPreferences(ConfigHotUpdatePlugin.SP_FILE_NAME, 0);
        await(() -> sync.getLong(ConfigHotUpdatePlugin.SP_ITEM_LAST_ACCESS, 0) > 0);
        RemoteConfigLoader.setEnableJwtVerification(app, true);
        // the JWKS the library fetches at start-up is stored before any id token is checked
        await(() -> !SdkRoomDatabase.getDatabase(app).getJsonWebKeyDao().getAll().isEmpty());
        return ctx;
    }

    /**
     * Signs the user in through the ID/password screen with "save password" checked (so the user is
     * saved with a refresh token); returns the token the app receives.
     */
    public static Token signInThroughScreen(Application app, AuthnContext authn, String user, String password)
            throws InterruptedException {
        AtomicReference<Token> result = new AtomicReference<>();
        authn.acquireUserAuthnContext(result::set, false);
        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        com.att.astb.lib.ui.LoginActivity screen =
                org.robolectric.Robolectric.buildActivity(com.att.astb.lib.ui.LoginActivity.class, started).setup().get();
        ((android.widget.CheckBox) screen.findViewById(com.att.astb.lib.R.id.save_password)).setChecked(true);
        ((android.widget.EditText) screen.findViewById(com.att.astb.lib.R.id.uid_edit_text)).setText(user);
        screen.findViewById(com.att.astb.lib.R.id.continue_btn).performClick();
        ((android.widget.EditText) screen.findViewById(com.att.astb.lib.R.id.pwd_edit_text)).setText(password);
        screen.findViewById(com.att.astb.lib.R.id.login_btn).performClick();
        return awaitToken(result);
    }

    /** Runs the main looper until the condition holds (60 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the token the app's responder receives. */
    public static Token awaitToken(AtomicReference<Token> ref) throws InterruptedException {
        await(() -> ref.get() != null);
        return ref.get();
    }
}
