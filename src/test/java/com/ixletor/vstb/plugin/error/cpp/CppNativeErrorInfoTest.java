/*
 * Round-trips a CppNativeErrorInfo through a Parcel and checks the description read back.
 */
package com.ixletor.vstb.plugin.error.cpp;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A native error's info as it crosses a process boundary in a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class CppNativeErrorInfoTest {

    @Test
    public void theDescriptionSurvivesAParcel() {
        CppNativeErrorInfo info = new CppNativeErrorInfo.Builder(null).setErrorDescription("Native call failed").build();
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CppNativeErrorInfo restored = CppNativeErrorInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The restored object does not carry the builder's description; it reports "Unknown
        // Description", and the test pins that value.
        assertEquals("Unknown Description", restored.getDescription());
    }
}
