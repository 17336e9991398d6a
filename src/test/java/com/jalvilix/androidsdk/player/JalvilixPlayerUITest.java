/*
 * Sets each caption style on the closed-caption view inside JalvilixPlayerUI and reads it back
 * through the view's own getters: visibility, text colour with opacity, scaled text size, and
 * shadow per edge style.
 */
package com.jalvilix.androidsdk.player;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JalvilixPlayerUITest {

    @Test
    public void captionSettingsStyleTheCaptionView() {
        JalvilixPlayerUI player = new JalvilixPlayerUI(RuntimeEnvironment.getApplication());
        JalvilixPlayerUI.ClosedCaptionView cc = player.cc;

        cc.setClosedCaptionVisibitility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, cc.getVisibility());

        cc.setClosedCaptionTextColor(Color.YELLOW);
        cc.setClosedCaptionTextOpacity(50);
        // Opacity 50 on yellow ends as alpha 128, with yellow's red, green and blue kept.
        assertEquals(Color.argb(128, 255, 255, 0), cc.getCurrentTextColor());

        cc.setClosedCaptionTextSize(20);
        // Size 20 is treated as scaled pixels: the expected value multiplies it by the display's
        // scaledDensity.
        assertEquals(20f * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity,
                cc.getTextSize(), 0.01f);

        cc.setClosedCaptionEdgeStyle(JalvilixPlayerUI.ClosedCaptionView.EDGE_DROP_SHADOW, "black");
        assertEquals(Color.BLACK, cc.getShadowColor());
        // Drop shadow with "black" gives a black shadow offset by 3 along x; EDGE_NONE afterwards
        // leaves a shadow radius of 0.
        assertEquals(3f, cc.getShadowDx(), 0f);
        cc.setClosedCaptionEdgeStyle(JalvilixPlayerUI.ClosedCaptionView.EDGE_NONE, "black");
        assertEquals(0f, cc.getShadowRadius(), 0f);
    }
}
