/*
 * Exercises the two content providers against a sign-in server and an SDK that are set up fresh
 * for each test. The shared-login provider is written with update and read with query, and each
 * row holds one shared user as JSON. The identifier provider is queried with its key passed in the
 * selection arguments. The last test registers a second shared-login provider under a sibling
 * package's authority and checks that a login written there, carrying a refresh token the server
 * really issued, is offered on the SSO screen and used to sign in. The ANDROID_ID is written
 * first, so the utility and the provider both return the value the tests assert.
 */
package com.att.astb.lib.sso;

import static com.att.astb.lib.testing.SignInTestSupport.awaitToken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.database.Cursor;
import android.net.Uri;

import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.ui.SSOActivity;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.testing.SignInTestSupport;
import com.att.astb.lib.util.HaloContentProvider;
import com.att.astb.lib.util.DeviceMetadataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubs.signin.SignInServer;

/** The two content providers sibling apps read: shared logins (TGuard) and the device identifier. */
@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {
    /**
     * Authority of the shared-login provider registered in setUp; the sibling test adds a second,
     * per-package authority.
     */
    private static final Uri TGUARD = Uri.parse("content://com.normevik.TGuardContentProvider");
    /**
     * Only the authority part is used to register the provider; queries pass the whole URI.
     */
    private static final Uri HALO = Uri.parse("content://com.normevik.HaloContentProvider");
    private SignInServer server;
    private ContentResolver resolver;
    private Application app;
    private AuthnContext authn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Seeds Settings.Secure ANDROID_ID; deviceIdentifierIsHandedOutByItsKeyOnly expects
        // exactly this value from both DeviceMetadataUtil and the provider.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // One known user and password; the sibling test signs this user in through the screen to
        // obtain a real refresh token.
        server = SignInTestSupport.startServer(Collections.singletonMap("dave@example.com", "x-1"));
        // Both methods are enabled, so a sign-in can go through the SSO screen when a shared login
        // exists and through the ID/password screen otherwise.
        authn = SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT,
                AuthenticationMethod.NATIVE_SSO, AuthenticationMethod.ID_PWD);
        // Robolectric routes resolver calls for these authorities to the given provider classes;
        // without this, the queries below would find no provider.
        Robolectric.setupContentProvider(TGuardContentProvider.class, TGUARD.getAuthority());
        Robolectric.setupContentProvider(HaloContentProvider.class, HALO.getAuthority());
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so every test gets its own server.
        server.close();
    }

    /**
     * Builds the row a sibling app writes through update, with tokens derived from the user id:
     * "rt-" plus the id becomes the refresh token the first test reads back. Passing removed=true
     * sets USER_REMOVED_FLAG, which hides the user from later queries.
     */
    private static ContentValues login(String user, boolean removed) {
        ContentValues v = new ContentValues();
        v.put("USER_ID", user);
        v.put("APP_ID", "sibling-app");
        v.put("SSO_REFRESH_TOKEN", "rt-" + user);
        v.put("SSO_ACCESS_TOKEN", "at-" + user);
        v.put("SSO_ID_TOKEN", "id-" + user);
        v.put("ACCOUNT_TYPE", "EMAIL");
        v.put("AUTH_METHOD", "ID_PWD");
        v.put("AUTH_TYPE", "USER");
        v.put("USER_REMOVED_FLAG", removed);
        return v;
    }

    @Test
    public void loginWrittenBySiblingIsSharedUntilRemoved() throws Exception {
        // No earlier insert is needed: an update for a login not yet present reports 1 affected
        // row.
        assertEquals(1, resolver.update(TGUARD, login("erin@example.com", false), null, null));

        // A null projection and selection return every shared user; column 0 holds the user as
        // JSON, parsed with SsoUserInfo.fromJsonString.
        try (Cursor c = resolver.query(TGUARD, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            SsoUserInfo shared = SsoUserInfo.fromJsonString(c.getString(0));
            assertEquals("erin@example.com", shared.getUserId());
            assertEquals("rt-erin@example.com", shared.getRefreshToken());
            assertEquals(SsoUserInfo.AuthMethod.ID_PWD, shared.getAuthMethod());
            // Exactly one row, the single login written above.
            assertFalse(c.moveToNext());
        }

        // The same user written again with the removed flag set; after this the query returns no
        // rows at all.
        resolver.update(TGUARD, login("erin@example.com", true), null, null);
        try (Cursor c = resolver.query(TGUARD, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void deviceIdentifierIsHandedOutByItsKeyOnly() {
        // The utility and the provider must both hand out the ANDROID_ID seeded in setUp.
        assertEquals("a1b2c3d4", DeviceMetadataUtil.getDeviceIdentifier());
        // The key goes in selectionArgs, not in selection; the value comes back in column 0 of the
        // first row.
        try (Cursor c = resolver.query(HALO, null, null, new String[]{"haloCDeviceIdentifier"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("a1b2c3d4", c.getString(0));
        }
        // An unknown key, or no selection arguments at all, gives a null cursor rather than an
        // empty one.
        assertNull(resolver.query(HALO, null, null, new String[]{"unknownKey"}, null));
        assertNull(resolver.query(HALO, null, null, null, null));
    }

    @Test
    public void loginSharedBySiblingAppSignsInThroughTheSsoScreen() throws Exception {
        // no sibling shares a login yet: SSO gives way to the ID/password screen
        Token first = SignInTestSupport.signInThroughScreen(app, authn, "dave@example.com", "x-1");
        // Installs a sibling package in Robolectric's package manager; its name is the prefix of
        // the provider authority registered below.
        PackageInfo sibling = new PackageInfo();
        sibling.packageName = "com.att.sibling";
        sibling.applicationInfo = new ApplicationInfo();
        sibling.applicationInfo.packageName = sibling.packageName;
        shadowOf(app.getPackageManager()).installPackage(sibling);
        Uri siblingLogins = Uri.parse("content://com.att.sibling.TGuardContentProvider");
        Robolectric.setupContentProvider(TGuardContentProvider.class, siblingLogins.getAuthority());
        ContentValues shared = login("dave@example.com", false);
        // Replaces the "rt-" token from login() with the refresh token the server issued on the
        // first sign-in, so a refresh from the SSO screen can succeed at the server.
        shared.put("SSO_REFRESH_TOKEN", first.getRefresh_token());
        resolver.update(siblingLogins, shared, null, null);

        AtomicReference<Token> result = new AtomicReference<>();
        // With a shared login present, this request starts SSOActivity instead of the ID/password
        // screen.
        authn.acquireUserAuthnContext(result::set, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SSOActivity.class.getName(), started.getComponent().getClassName());
        SSOActivity screen = Robolectric.buildActivity(SSOActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(com.att.astb.lib.R.id.users_list);
        // The list is measured and laid out at a fixed 1080x1920 so it creates its item views;
        // getChildAt(0) below needs a bound child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // One entry only: the login the sibling shared.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(com.att.astb.lib.R.id.saveduser_id_holder).performClick();

        Token token = awaitToken(result);
        assertFalse(token.getError_code(), token.isOnerror());
        assertEquals("dave@example.com", token.getUserId());
        // An access token different from the first sign-in's shows that a new token was obtained
        // through the shared login.
        assertNotEquals(first.getTokenValue(), token.getTokenValue());
        assertTrue(server.isAccessTokenValid(token.getTokenValue()));
        // The SSO screen closes once the token has been delivered.
        assertTrue(screen.isFinishing());
    }
}
