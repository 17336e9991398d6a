package com.att.android.uverse.tablet.prefs;

import android.text.TextPaint;

import com.att.android.uverse.R;

/**
 * Shared defaults and rendering constants for enhanced closed captions; color defaults are
 * resource IDs, opacities are percents.
 */
public class EnhancedCCDefaults {

    ///////////////////////////////////////////////////////////////////////////
    // Defaults                                                              //
    ///////////////////////////////////////////////////////////////////////////
    public static final String FONT = "fonts/Roboto-Regular.ttf";
    public static final int TEXT_OPACITY = 100;
    /**
     * A highlight opacity of 0 means the text highlight is invisible by default.
     */
    public static final int TEXT_HIGHLIGHT_OPACITY = 0;
    public static final int BACKGROUND_OPACITY = 50;
    public static final int TEXT_COLOR_ID = R.color.white;
    public static final int BACKGROUND_COLOR_ID = R.color.black;
    public static final int TEXT_HIGHLIGHT_COLOR_ID = R.color.black;
    public static final TextEdge TEXT_EDGE = TextEdge.NONE;
    /**
     * Disney text size is 1.33 * 14 = 18.62, ESPN scale is 133 and Fox size rounds 15.96 up to 16.
     */
    public static final float TEXT_SIZE_MULTIPLIER = 1.33f;

    ///////////////////////////////////////////////////////////////////////////
    // Disney                                                                //
    ///////////////////////////////////////////////////////////////////////////
    public static final float TEXT_SIZE = 14f;
    public static final int OPACITY_MAX = 255;

    ///////////////////////////////////////////////////////////////////////////
    // ESPN                                                                  //
    ///////////////////////////////////////////////////////////////////////////
    public static final float PERCENTAGE_MULTIPLIER = 0.01f; // converts a percentage to a fraction

    /* Constants related specifically to the CCEdgeTypes and their appearance */
    public static final float DIRECTION_FACTOR = -1.0f; // flips the shadow offset for raised/depressed
    public static final float SHADOW_RADIUS = 5.0f; // for CCEdgeType: raised, depressed, uniform
    public static final float DROP_SHADOW_SHADOW_RADIUS = 4.0f; // for CCEdgeType: drop shadow
    public static final float LIGHT_POSITION_CENTER = 0.0f; // for CCEdgeTypes: uniform and drop shadow
    public static final float LIGHT_POSITION_X = 4.0f; // for CCEdgeTypes: raised, depressed
    /**
     * Tied to DROP_SHADOW_SHADOW_RADIUS, so changing that radius also moves the raised and
     * depressed offsets.
     */
    public static final float LIGHT_POSITION_Y = DROP_SHADOW_SHADOW_RADIUS; // for CCEdgeTypes: raised, depressed
    /**
     * With a radius of 4 the drop shadow falls 2 pixels straight down.
     */
    public static final float DROP_SHADOW_LIGHT_POSITION_Y = (DROP_SHADOW_SHADOW_RADIUS / 2.0f); // for CCEdgeType: drop shadow
    public static final int BLACK_SHADOW_COLOR = 0xff000000; // opaque black
    /**
     * Declaration order matters: the ESPN adapter sends ordinal() as the edge type code, so
     * reordering changes what the player receives.
     */
    public enum TextEdge {
        NONE,
        RAISED,
        DEPRESSED,
        UNIFORM,
        DROP_SHADOW;
    }

    /**
     * Helper method used to convert an opacity percentage to an alpha value
     * @param opacityPercent percentage value of opacity
     * @return value of opacity
     */
    public static int calculateScaledOpacityValue(final Integer opacityPercent) {
        // scale the percentage to 0-255 and round to the nearest whole value
        return Math.round(opacityPercent * PERCENTAGE_MULTIPLIER * OPACITY_MAX);
    }

    /**
     * NONE sets no shadow layer and does not clear one, so a reused paint keeps its previous
     * shadow. A null textEdge throws NullPointerException in the switch.
     */
    public static void setEdgeStyle(final TextPaint paint, final TextEdge textEdge) {
        switch (textEdge) {
            case RAISED:
                // Offset is (-4, 4): left and down.
                paint.setShadowLayer(SHADOW_RADIUS,
                        DIRECTION_FACTOR * LIGHT_POSITION_X,
                        LIGHT_POSITION_Y,
                        BLACK_SHADOW_COLOR);
                break;
            case DEPRESSED:
                // Offset is (4, -4): right and up, the mirror of RAISED.
                paint.setShadowLayer(SHADOW_RADIUS,
                        LIGHT_POSITION_X,
                        DIRECTION_FACTOR * LIGHT_POSITION_Y,
                        BLACK_SHADOW_COLOR);
                break;
            case UNIFORM:
                paint.setShadowLayer(SHADOW_RADIUS, LIGHT_POSITION_CENTER, LIGHT_POSITION_CENTER, BLACK_SHADOW_COLOR);
                break;
            case DROP_SHADOW:
                paint.setShadowLayer(DROP_SHADOW_SHADOW_RADIUS, LIGHT_POSITION_CENTER, DROP_SHADOW_LIGHT_POSITION_Y, BLACK_SHADOW_COLOR);
                break;
            default:
                break;
        }
    }
}
