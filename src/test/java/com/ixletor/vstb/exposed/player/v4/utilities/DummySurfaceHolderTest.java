/*
 * Checks that reporting a surface change to DummySurfaceHolder sets its frame to a rectangle at
 * the origin with the new width and height.
 */
package com.ixletor.vstb.exposed.player.v4.utilities;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DummySurfaceHolderTest {

    @Test
    public void aSizeChangeResizesTheFrame() {
        // The constructor gets null here; the frame checked below comes from the size call alone.
        DummySurfaceHolder holder = new DummySurfaceHolder(null);
        holder.setSurfaceChanged(1, 640, 360);
        assertEquals(new Rect(0, 0, 640, 360), holder.getSurfaceFrame());
    }
}
