/*
 * Builds a VersionHistoryEntry from a JSON object and checks that it reads back the version code,
 * and that an integer timestamp reads back as the same double.
 */
package com.apptentive.android.sdk.storage;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A version history entry read back from its stored JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionHistoryEntryTest {

    @Test
    public void aWholeSecondTimestampReadsBackAsADouble() throws Exception {
        VersionHistoryEntry entry = new VersionHistoryEntry(new JSONObject("{\"versionCode\":3,\"versionName\":\"1.2\",\"timestamp\":1500000000}"));
        assertEquals(3, entry.getVersionCode());
        // A delta of 0.0 demands exact equality, which holds because 1500000000 is exactly
        // representable as a double.
        assertEquals(1500000000.0, entry.getTimestamp(), 0.0);
    }
}
