/*
 * Checks that Serialization.deserialize turns little-endian records in a byte array into Subtitle
 * objects, one per call, moving the static Serialization.currentCursor past each record. A size
 * field of zero ends the stream, and the call then returns null. The cursor is static and shared
 * across tests, so each test sets it to 0 before reading.
 */
package com.akamai.captioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.akamai.ccextractor.Subtitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SerializationTest {

    /**
     * Builds one record as four little-endian ints (total size including the 16-byte header, start
     * ms, end ms, text byte length) followed by the UTF-8 text; "A\n" gives a total of 18 and a
     * length of 2.
     */
    private static byte[] record(int start, int end, String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(16 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(16 + body.length).putInt(start).putInt(end).putInt(body.length).put(body);
        return b.array();
    }

    @Test
    public void extractorRecordsBecomeSubtitlesUntilAZeroSize() throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(record(1000, 3000, "FIRST LINE  \nSECOND\n"));
        data.write(record(3000, 4500, "NEXT\nno newline"));
        // Four zero bytes read as a size of 0, so the third deserialize returns null and leaves
        // the cursor exactly at the array's end.
        data.write(new byte[4]);
        byte[] bytes = data.toByteArray();
        Serialization.currentCursor = 0;

        Subtitle first = Serialization.deserialize(bytes);
        assertEquals(1000, first.GetStartTimeMS());
        assertEquals(3000, first.GetEndTimeMS());
        // lines are listed last first
        assertEquals(Arrays.asList("SECOND", "FIRST LINE"), first.GetText());

        // Reading resumes where the first call left the cursor; the test expects text after the
        // last newline ("no newline") to be dropped, as trailing spaces were dropped from "FIRST
        // LINE".
        Subtitle second = Serialization.deserialize(bytes);
        assertEquals(4500, second.GetEndTimeMS());
        assertEquals(Arrays.asList("NEXT"), second.GetText());

        assertNull(Serialization.deserialize(bytes));
        assertEquals(bytes.length, Serialization.currentCursor);
    }

    @Test
    public void aOneCharacterLineIsKept() {
        // Reset because the cursor otherwise stays wherever the other test left it.
        Serialization.currentCursor = 0;
        assertEquals(Arrays.asList("A"), Serialization.deserialize(record(0, 1000, "A\n")).GetText());
    }
}
