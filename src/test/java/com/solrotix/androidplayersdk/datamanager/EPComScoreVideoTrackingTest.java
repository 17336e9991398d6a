package com.solrotix.androidplayersdk.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.comscore.streaming.StreamSense;
import com.comscore.streaming.StreamSenseEventType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** comScore tracking of the player's state changes for an event. */
@RunWith(RobolectricTestRunner.class)
public class EPComScoreVideoTrackingTest {

    private static StreamSense streamSenseOf(EPComScoreVideoTracking tracking) throws Exception {
        Field field = EPComScoreVideoTracking.class.getDeclaredField("mStreamSense");
        field.setAccessible(true);
        return (StreamSense) field.get(tracking);
    }

    @Test
    public void clipDescribesTheEventAndStatesAreSentOnlyAfterIt() throws Exception {
        EPComScoreVideoTracking tracking = new EPComScoreVideoTracking();
        tracking.playerStatePlay(1000);
        try {
            tracking.setClip(5000);
            fail();
        } catch (RuntimeException expected) {
            // setEvent comes first
        }
        tracking.setEvent(EPEvents.fromJson(new JSONObject(
                "{\"eventId\":\"e1\",\"eventName\":\"Cup final\",\"type\":\"live\",\"normalizedType\":\"live\","
                        + "\"sport\":\"soccer\",\"leagueName\":\"Premier\"}")));
        tracking.setClip(5000);
        tracking.playerStatePlay(2000);
        tracking.playerStateEnded(5000);

        StreamSense streamSense = streamSenseOf(tracking);
        assertEquals("e1", streamSense.getClip().get("ns_st_ci"));
        assertEquals("vc13", streamSense.getClip().get("ns_st_ct"));
        assertEquals("1", streamSense.getClip().get("ns_ct_li"));
        assertEquals("soccer/Premier", streamSense.getClip().get("c6"));
        assertEquals(Arrays.asList(StreamSenseEventType.PLAY, StreamSenseEventType.END), streamSense.getEvents());
    }
}
