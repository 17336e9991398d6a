package com.att.astb.lib.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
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

import stubs.signin.SignInServer;

/** The two content providers sibling apps read: shared logins (TGuard) and the device identifier. */
@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {
    private static final Uri TGUARD = Uri.parse("content://com.normevik.TGuardContentProvider");
    private static final Uri HALO = Uri.parse("content://com.normevik.HaloContentProvider");
    private SignInServer server;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
        server = SignInTestSupport.startServer(Collections.singletonMap("dave@example.com", "x-1"));
        SignInTestSupport.initSdk(app, server, HaloCSDKInvokerID.DEFAULT_CLIENT, AuthenticationMethod.ID_PWD);
        Robolectric.setupContentProvider(TGuardContentProvider.class, TGUARD.getAuthority());
        Robolectric.setupContentProvider(HaloContentProvider.class, HALO.getAuthority());
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        server.close();
    }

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
        assertEquals(1, resolver.update(TGUARD, login("erin@example.com", false), null, null));

        try (Cursor c = resolver.query(TGUARD, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            SsoUserInfo shared = SsoUserInfo.fromJsonString(c.getString(0));
            assertEquals("erin@example.com", shared.getUserId());
            assertEquals("rt-erin@example.com", shared.getRefreshToken());
            assertEquals(SsoUserInfo.AuthMethod.ID_PWD, shared.getAuthMethod());
            assertFalse(c.moveToNext());
        }

        resolver.update(TGUARD, login("erin@example.com", true), null, null);
        try (Cursor c = resolver.query(TGUARD, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void deviceIdentifierIsHandedOutByItsKeyOnly() {
        assertEquals("a1b2c3d4", DeviceMetadataUtil.getDeviceIdentifier());
        try (Cursor c = resolver.query(HALO, null, null, new String[]{"haloCDeviceIdentifier"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("a1b2c3d4", c.getString(0));
        }
        assertNull(resolver.query(HALO, null, null, new String[]{"unknownKey"}, null));
        assertNull(resolver.query(HALO, null, null, null, null));
    }
}
