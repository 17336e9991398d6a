/*
 * Pins two small rules. Audio tracks count as the same only when language, name and GROUP-ID
 * metadata all match. Subtitle intervals include both their start and their end time.
 */
package com.obmelia.drmagent.v2.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.subtitles.Interval;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The rules the agent's audio-track selection and subtitle timing rest on. */
public class AudioTrackHelperTest {

    private static DRMContent.AudioTrack track(String language, String name, String groupId) {
        // A null group leaves the metadata map empty rather than mapping GROUP-ID to null.
        Map<String, String> metaData = groupId == null ? new HashMap<String, String>()
                : new HashMap<String, String>(Collections.singletonMap("GROUP-ID", groupId));
        return new DRMContent.AudioTrack(language, name, new ArrayList<DRMContent.AudioQualityLevel>(), metaData);
    }

    @Test
    public void tracksMatchOnNameLanguageAndGroup() {
        assertTrue(AudioTrackHelper.isSame(track("en", "Main", "aac"), track("en", "Main", "aac")));
        assertFalse(AudioTrackHelper.isSame(track("en", "Main", "aac"), track("fr", "Main", "aac")));
        assertFalse(AudioTrackHelper.isSame(track("en", "Main", "aac"), track("en", "Main", "ac3")));
        // Tracks with the same language but no name and no group are still judged different, and
        // so is a pair of null tracks.
        assertFalse(AudioTrackHelper.isSame(track("en", null, null), track("en", null, null)));
        assertFalse(AudioTrackHelper.isSame(null, null));
    }

    @Test
    public void subtitleIntervalsIncludeBothEnds() {
        Interval interval = new Interval(1000, 2000);

        assertTrue(interval.contains(1000));
        assertTrue(interval.contains(2000));
        // Because both ends are included, 2000 lies inside the 1000–2000 interval, while 2001 is
        // one past its end.
        assertFalse(interval.contains(2001));
        assertTrue(interval.contains(new Interval(1200, 1800)));
    }
}
