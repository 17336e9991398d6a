/*
 * Runs the video SDK's catalog-to-player chain against a local backend that answers each path with
 * stored XML. The config lists service URLs with {network} and {video} placeholders. The catalog
 * manager asks the app for a location and posts it to geo, the media asks for an auth token and
 * posts it to entitlement, and the manifest call carries the session key that entitlement
 * returned. Each asynchronous step reports into a Handler whose latch the test waits on. The
 * geolocation singleton and the config URL are shared static state, so both are reset before and
 * after every test.
 */
package com.evtetec.datg.videoplatforms.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.evtetec.datg.videoplatforms.sdk.common.AsyncHandler;
import com.evtetec.datg.videoplatforms.sdk.common.VPAuthToken;
import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.VPCatalog;
import com.evtetec.datg.videoplatforms.sdk.models.api.GeoLocation;
import com.evtetec.datg.videoplatforms.sdk.models.api.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.videoplatform.BackendServer;

/** The Disney-style chain: channel catalog with a location lookup, authorization, player. */
@RunWith(RobolectricTestRunner.class)
public class VPPlayerManagerTest {
    private BackendServer server;

    @Before
    public void startPlatform() throws Exception {
        server = BackendServer.start();
        String base = server.baseUrl();
        // For partner "abc-partner" this config answers at /abc-partner/config through the
        // {partner} URL set below. {network} resolves to /abc/channels for network "abc", and
        // {video} to /manifest/wabc for the channel id "wabc".
        server.store("/abc-partner/config", 200, "application/xml", "<config><features/><webservices>"
                + "<webservice name=\"geo\"><url>" + base + "/geo</url></webservice>"
                + "<webservice name=\"channels\"><url>" + base + "/{network}/channels</url></webservice>"
                + "<webservice name=\"entitlement\"><url>" + base + "/entitlement</url></webservice>"
                + "<webservice name=\"playmanifest\"><url>" + base + "/manifest/{video}</url></webservice>"
                + "</webservices></config>");
        server.store("/geo", 200, "application/xml", "<geo><user country=\"US\" zipcode=\"10001\"/></geo>");
        server.store("/abc/channels", 200, "application/xml",
                "<channels><channel id=\"wabc\" name=\"WABC\"><title>Live</title></channel></channels>");
        server.store("/entitlement", 200, "application/xml",
                "<response><uplynk sid=\"s1\"><sessionKey>k1</sessionKey></uplynk></response>");
        // The manifest's stream URL is registered with ShadowMediaPlayer in the tests, so the
        // player can accept it.
        server.store("/manifest/wabc", 200, "application/xml",
                "<playmanifest><adcollection><adbreak id=\"pre\" duration=\"30\"/></adcollection>"
                        + "<url>http://127.0.0.1/wabc.m3u8</url></playmanifest>");
        VPServices.setConfigUrl(base + "/{partner}/config");
        // With no stored location the chain must query geo; the outside-US test sets a location
        // directly instead.
        VPGeolocation.getGeolocationManager().currentGeolocation = null;
    }

    @After
    public void stopPlatform() {
        VPServices.setConfigUrl(VPServices.DEFAULT_CONFIG_URL);
        VPGeolocation.getGeolocationManager().currentGeolocation = null;
        server.close();
    }

    /**
     * The latch is released once, by onSuccess or onError; onAsyncTask is ignored. Waiting on the
     * latch makes the result or error written before countDown visible to the test thread.
     */
    static final class Handler<T> implements AsyncHandler<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T result;
        Exception error;

        public void onAsyncTask() {
        }

        public void onSuccess(T result) {
            this.result = result;
            done.countDown();
        }

        public void onError(Exception e) {
            error = e;
            done.countDown();
        }
    }

    /**
     * Returns the first received request with exactly this path, or null. Tests read its body
     * directly, so a request that never arrived fails with a NullPointerException.
     */
    private BackendServer.Received request(String path) {
        for (BackendServer.Received received : server.received()) {
            if (received.path.equals(path)) {
                return received;
            }
        }
        return null;
    }

    @Test
    public void channelIsLocatedAuthorizedAndGivenAPlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registering media info for the manifest's URL lets the shadow media player accept it as
        // a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("http://127.0.0.1/wabc.m3u8")),
                new ShadowMediaPlayer.MediaInfo());
        final VPCatalogManager catalogManager = VPCatalogManager.getCatalogManager("abc-partner", "abc");
        // The listener answers at once with fixed latitude, longitude and zip, which the geo
        // request body must carry as "lat=40.7&long=-74.0&zip=10001".
        catalogManager.setOnLocationRequestListener(() -> catalogManager.onLocationResponse("40.7", "-74.0", "10001"));

        Handler<VPCatalog> catalog = new Handler<VPCatalog>();
        catalogManager.getChannelCatalog(catalog);
        assertTrue(catalog.done.await(20, TimeUnit.SECONDS));
        final VPMedia media = (VPMedia) catalog.result.getCollection().get(0);
        media.setOnAuthorizationListener(new VPMedia.VPMediaAuthorizationListener() {
            public void onAuthorizationSuccess(VPMedia m) {
            }

            public void onAuthorizationFailure(VPMedia m, String message) {
            }

            // The token request is answered with an offsite token whose value "tok-1" must then
            // appear in the entitlement post.
            public void onAuthorizationTokenRequest(VPMedia m) {
                VPAuthToken token = new VPAuthToken();
                token.setOffsiteToken("offsite", "tok-1");
                m.authorizeMediaWithAuthToken(token);
            }
        });
        Handler<MediaPlayer> player = new Handler<MediaPlayer>();
        VPPlayerManager.getPlayerManager("abc-partner", "abc").getPlayer(context, media, null, player);
        assertTrue(player.done.await(20, TimeUnit.SECONDS));

        assertEquals("wabc", media.getId());
        // The geo answer's country is stored on the shared geolocation manager; the outside-US
        // test shows that a non-US country there stops the player.
        assertEquals("US", VPGeolocation.getGeolocationManager().currentGeolocation.getUser().getCountry());
        assertEquals("lat=40.7&long=-74.0&zip=10001", request("/geo").body);
        assertTrue(request("/entitlement").body.contains("token=tok-1"));
        assertTrue(request("/manifest/wabc").body.contains("sessionKey=k1"));
        assertNotNull(player.result);
        assertTrue(player.result instanceof VPMediaPlayer);
    }

    @Test
    public void mediaRefusedOnceIsAuthorizedWhenThePlayerAsksAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("http://127.0.0.1/wabc.m3u8")),
                new ShadowMediaPlayer.MediaInfo());
        // Entitlement first answers 403, so the direct authorize below fails and releases refused.
        // Entitlement is then set to answer 200, so when the player asks for a token again the
        // second authorize succeeds.
        server.store("/entitlement", 403, "text/plain", "denied");
        final CountDownLatch refused = new CountDownLatch(1);
        VPMedia media = new VPMedia("abc-partner", "abc", "wabc", "Live", true);
        media.setOnAuthorizationListener(new VPMedia.VPMediaAuthorizationListener() {
            public void onAuthorizationSuccess(VPMedia m) {
            }

            public void onAuthorizationFailure(VPMedia m, String message) {
                refused.countDown();
            }

            public void onAuthorizationTokenRequest(VPMedia m) {
                m.authorizeMediaWithAuthToken(new VPAuthToken());
            }
        });
        media.authorizeMediaWithAuthToken(new VPAuthToken());
        assertTrue(refused.await(20, TimeUnit.SECONDS));
        server.store("/entitlement", 200, "application/xml",
                "<response><uplynk sid=\"s1\"><sessionKey>k1</sessionKey></uplynk></response>");

        Handler<MediaPlayer> player = new Handler<MediaPlayer>();
        VPPlayerManager.getPlayerManager("abc-partner", "abc").getPlayer(context, media, null, player);
        assertTrue(player.done.await(20, TimeUnit.SECONDS));

        // If no player came back, the message shows the error the handler received.
        assertNotNull(String.valueOf(player.error), player.result);
    }

    @Test
    public void viewerOutsideTheUsGetsNoPlayer() throws Exception {
        GeoLocation abroad = new GeoLocation();
        User user = new User();
        user.setCountry("CA");
        abroad.setUser(user);
        // A Canadian location is stored before the call, so getPlayer must fail with
        // GEO_OUTSIDE_US without any backend request; the empty received list checks that.
        VPGeolocation.getGeolocationManager().currentGeolocation = abroad;

        Handler<MediaPlayer> player = new Handler<MediaPlayer>();
        VPPlayerManager.getPlayerManager("abc-partner", "abc").getPlayer(RuntimeEnvironment.getApplication(),
                new VPMedia("abc-partner", "abc", "wabc", "Live", true), null, player);
        assertTrue(player.done.await(20, TimeUnit.SECONDS));

        assertEquals(ErrorCode.ANDROID_SDK_GEO_OUTSIDE_US, ((AndroidSDKException) player.error).getErrorCode());
        assertTrue(server.received().isEmpty());
    }
}
