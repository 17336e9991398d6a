/*
 * Runs JalvilixSDK against a local DataLayerServer stub that serves one channel requiring sign-in
 * and one feed. The listener records every data event by name, with the error text appended for
 * ERROR, and stores its bundle at the same index. waitForEvent polls the main looper until a name
 * appears, and bundleOf reads the matching bundle. One test covers sign-in, playback, feed reading
 * and logout. The other two check that only one SDK instance may exist at a time and that a closed
 * instance refuses further calls.
 */
package com.jalvilix.datalayer.fox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.jalvilix.androidsdk.data.JalvilixConfig;
import com.jalvilix.androidsdk.data.JalvilixSDKException;
import com.jalvilix.androidsdk.player.JalvilixControlBarUI;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.jalvilix.DataLayerServer;

@RunWith(RobolectricTestRunner.class)
public class JalvilixSDKTest {

    private DataLayerServer service;
    private JalvilixSDK sdk;
    /**
     * events and bundles grow together in the listener, so an index found in one picks the entry
     * in the other.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    @Before
    public void start() throws Exception {
        service = new DataLayerServer();
        service.addChannel("FOXD", "http://127.0.0.1/live/foxd.m3u8", true);
        service.addFeed("news", new JSONArray().put(new JSONObject().put("id", "media/g-1").put("title", "Evening news").put("airDate", 1700000000000L)));
        // The last argument points the SDK at the stub's URL; the listener returns true for every
        // event.
        sdk = JalvilixSDK.getInstance(RuntimeEnvironment.getApplication(), new JalvilixSDK.JalvilixDataEventListener() {
            @Override
            public boolean onDataEvent(JalvilixSDK.SDKDataEvent event, Bundle bundle, Object context) {
                events.add(event.name() + (event == JalvilixSDK.SDKDataEvent.ERROR ? " " + bundle.getString("error") : ""));
                bundles.add(bundle);
                return true;
            }
        }, null, "app-key", "full", null, new JalvilixConfig(service.getUrl()));
    }

    @After
    public void stop() {
        // sdk is null when a test has already closed it and dropped the reference, so it is not
        // closed twice.
        if (sdk != null) sdk.close();
        service.close();
    }

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 25 ms, so it waits about 5
     * seconds before failing with the events seen so far. The name must match exactly, including
     * any appended error text.
     */
    private String waitForEvent(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < events.size(); j++) {
                if (events.get(j).equals(name)) return name;
            }
            Thread.sleep(25);
        }
        fail(name + " not in " + events);
        return null;
    }

    private Bundle bundleOf(String name) {
        // Uses the first event with that exact name; if it never came, indexOf gives -1 and get
        // throws.
        return bundles.get(events.indexOf(name));
    }

    @Test
    public void signInThenPlayAChannelAndReadAFeed() throws Exception {
        JalvilixPlayerUI player = new JalvilixPlayerUI(RuntimeEnvironment.getApplication());
        sdk.initPlayer(RuntimeEnvironment.getApplication(), player, new JalvilixControlBarUI(RuntimeEnvironment.getApplication()));

        // nobody signed in: the channel needs sign-in
        sdk.playWithCallsign("FOXD");
        waitForEvent("ERROR NEED_AUTHENTICATION");

        ArrayList<String> providers = new ArrayList<>();
        providers.add("cable-co");
        // With a whitelist of one provider, the first login reports ADOBE_NEED_PICKER. Selecting
        // that provider and logging in again completes sign-in at the stub.
        sdk.setWhiteList(providers);
        sdk.login();
        waitForEvent("ADOBE_NEED_PICKER");
        sdk.setSelectedProvider("cable-co");
        sdk.login();
        waitForEvent("ADOBE_AUTHENTICATED");
        assertEquals("cable-co", service.getSignedInProvider());

        sdk.playWithCallsign("FOXD");
        waitForEvent("PLAY_URL_READY");
        // the worker posts the play after the event: wait for it to reach the player
        for (int i = 0; i < 200 && player.getPlayingUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("http://127.0.0.1/live/foxd.m3u8", player.getPlayingUrl());

        sdk.getFeed("news");
        waitForEvent("MCP_FEED_READY");
        ArrayList<Bundle> entries = bundleOf("MCP_FEED_READY").getParcelableArrayList("entries");
        // Feed entries arrive as a list of bundles; an Entry built from the first one, with a null
        // second argument, returns the stub feed's id and airDate.
        Entry entry = new Entry(entries.get(0), null);
        assertEquals("media/g-1", entry.getId());
        assertEquals(1700000000000L, entry.getAirDate());

        sdk.logout();
        waitForEvent("ADOBE_LOGGED_OUT");
        // Runs what is still queued on the main looper before the player is read, so the cleared
        // URL is seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player.getPlayingUrl());
        assertNull(service.getSignedInProvider());
    }

    @Test
    public void oneInstanceAtATimeAndNothingAfterClose() {
        try {
            // The setUp instance is still open, so this six-argument getInstance must throw
            // JalvilixSDKException.
            JalvilixSDK.getInstance(RuntimeEnvironment.getApplication(), null, null, "k", "full", null);
            fail("a second instance must be refused");
        } catch (JalvilixSDKException expected) {
        }
        sdk.close();
        // After close, login and playMPXContent return false. sdk is then set to null so the
        // @After step skips a second close.
        assertEquals(false, sdk.login());
        assertEquals(false, sdk.playMPXContent("g-1", true));
        sdk = null;
    }

    @Test
    public void aSecondCloseStillAllowsOnlyOneInstance() {
        sdk.close();
        // A second close returns false. The closed instance no longer blocks a new getInstance,
        // while a further one is still refused. The new instance stays in sdk for the @After step
        // to close.
        assertEquals(false, sdk.close());
        sdk = JalvilixSDK.getInstance(RuntimeEnvironment.getApplication(), null, null, "k", "full", null);
        try {
            JalvilixSDK.getInstance(RuntimeEnvironment.getApplication(), null, null, "k", "full", null).close();
            fail("a second instance must be refused");
        } catch (JalvilixSDKException expected) {
        }
    }
}
