/*
 * Writes a NexPlayerErrorInfo, built with 5 and 7 and a description, into a Parcel, reads it back
 * through CREATOR and compares the display error codes.
 */
package com.ixletor.vstb.nexplayer.exposed.error;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player error as it crosses a process boundary in a parcel. */
@RunWith(RobolectricTestRunner.class)
public class NexPlayerErrorInfoTest {

    @Test
    public void aStatusReportErrorSurvivesAParcel() {
        NexPlayerErrorInfo info = new NexPlayerErrorInfo.Builder(null, 5, 7).setErrorDescription("Stream stalled").build();
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinding is needed because reading starts at the current position, which sits at the
        // end after the write.
        parcel.setDataPosition(0);
        NexPlayerErrorInfo restored = NexPlayerErrorInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(info.getDisplayErrorCode(), restored.getDisplayErrorCode());
    }
}
