package com.solrotix.androidplayersdk.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrotix.androidplayersdk.datamanager.EPCatalogManager;
import com.solrotix.androidplayersdk.datamanager.ESPNPlayerSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.videoplatform.BackendServer;

/** The player SDK sample screen listing channels, sports and their events from the catalog service. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CATALOG = "{\"channels\":["
            + "{\"name\":\"Sports One\",\"networkCode\":\"espn1\"},{\"name\":\"Sports Two\",\"networkCode\":\"espn2\"}],"
            + "\"sports\":[{\"id\":\"s1\",\"name\":\"Soccer\"}],"
            + "\"events\":["
            + "{\"eventId\":\"e1\",\"eventName\":\"Cup final\",\"networkId\":\"espn1\",\"sportId\":\"s1\",\"type\":\"live\"},"
            + "{\"eventId\":\"e2\",\"eventName\":\"Highlights\",\"networkId\":\"espn1\",\"sportId\":\"s1\",\"type\":\"replay\"},"
            + "{\"eventId\":\"e3\",\"eventName\":\"Derby\",\"networkId\":\"espn2\",\"sportId\":\"s1\",\"type\":\"live\"}]}";

    private BackendServer server;

    @Before
    public void loadCatalog() throws Exception {
        server = BackendServer.start();
        server.store("/catalog", 200, "application/json", CATALOG);
        ESPNPlayerSdk.setServiceBaseUrl(server.baseUrl());
        EPCatalogManager.instantiate().refresh();
    }

    @After
    public void stopServer() {
        ESPNPlayerSdk.setServiceBaseUrl(null);
        server.close();
    }

    private static void click(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void listsChannelsAndTheEventsOfThePickedChannelAndType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);

        click(root, "Get channels");
        activity.channelSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(root, "Get channel events");

        assertEquals(2, activity.channelSpinner.getAdapter().getCount());
        assertEquals("Sports One", activity.channelSpinner.getAdapter().getItem(0));
        assertEquals(1, activity.channelPosition);
        assertEquals(1, activity.eventList.size());
        assertEquals("e3", activity.eventList.get(0).getEventId());
    }

    @Test
    public void sportEventsFollowThePickedEventType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);

        click(root, "Get sports");
        activity.sportEventTypeSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(root, "Get sport events");

        assertEquals("Soccer", activity.sportsNameArray[0]);
        assertEquals("s1", activity.sportId[0]);
        assertEquals(2, activity.sportEventPosition);
        assertEquals(1, activity.eventList.size());
        assertEquals("Highlights", activity.eventList.get(0).getEventName());
    }
}
