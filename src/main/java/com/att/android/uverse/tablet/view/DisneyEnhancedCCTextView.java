/*
 * Shows a single line of centred caption text that takes neither focus nor clicks.
 * applyClosedCaptionFormat resets the paint, then copies colour, font, background, size, edge
 * shadow and highlight span from a format adapter built over the preference model. updateText then
 * wraps each new string in the highlight span stored by the most recent applyClosedCaptionFormat
 * call.
 */
package com.att.android.uverse.tablet.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.tablet.prefs.DisneyEnhancedCCFormatAdapter;
import com.att.android.uverse.tablet.prefs.EnhancedCCDefaults;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;

public class DisneyEnhancedCCTextView extends TextView {

    public static final float LIGHT_POSITION_X = 4;
    public static final float LIGHT_POSITION_Y = 4;
    public static final float LIGHT_POSITION_CENTER = 0;
    public static final float SHADOW_RADIUS = 5;
    public static final int BLACK_SHADOW_COLOR = Color.BLACK;
    public static final float DROP_SHADOW_SHADOW_RADIUS = 4;
    public static final float DROP_SHADOW_LIGHT_POSITION_Y = 2;
    /**
     * Multiplying one offset by this flips the light direction. Raised edges cast their shadow at
     * (-4, 4), and depressed edges at (4, -4).
     */
    public static final float DIRECTION_FACTOR = -1.0f;

    private BackgroundColorSpan mTextHighlightColorSpan;

    public DisneyEnhancedCCTextView(Context context) {
        this(context, null);
    }

    public DisneyEnhancedCCTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisneyEnhancedCCTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // View is for display only not a selectable control
        setFocusable(false);
        setClickable(false);

        setLines(1);
        setGravity(Gravity.CENTER);

        // The view is drawn on a software layer, so the software pipeline renders the paint's
        // shadow layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void applyClosedCaptionFormat(PreferencesClosedCaptionPresentationModel model) {

        // The reset clears any shadow left by an earlier edge style, so an edge value with no case
        // below ends up with no shadow. Anti-aliasing must be turned on again after the reset.
        getPaint().reset();
        getPaint().setAntiAlias(true);

        DisneyEnhancedCCFormatAdapter ccAdapter = new DisneyEnhancedCCFormatAdapter(model, getContext());
        setTextColor(ccAdapter.getTextColor());
        setTypeface(ccAdapter.getTypeface());
        setBackgroundColor(ccAdapter.getBackgroundColor());
        // The adapter's size number is applied as density-independent pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, ccAdapter.getTextSize());
        setEdgeStyle(ccAdapter.getEdgeStyle());
        this.mTextHighlightColorSpan = ccAdapter.getTextHighlightColorSpan();
    }

    public void updateText(CharSequence text) {
        SpannableString myText = new SpannableString(text);
        // The span covers the whole string, from 0 to its length, with no flags. The same span
        // object is attached to each new string.
        myText.setSpan(mTextHighlightColorSpan, 0, myText.length(), 0);

        super.setText(myText);

    }

    public void updateText(int resId) {
        String text = getContext().getResources().getString(resId);
        updateText(text);
    }

    private void setEdgeStyle(EnhancedCCDefaults.TextEdge edge) {
        switch (edge) {
            case RAISED:
                getPaint().setShadowLayer(SHADOW_RADIUS, LIGHT_POSITION_X * DIRECTION_FACTOR, LIGHT_POSITION_Y,
                        BLACK_SHADOW_COLOR);
                break;

            case DEPRESSED:
                getPaint().setShadowLayer(SHADOW_RADIUS, LIGHT_POSITION_X, LIGHT_POSITION_Y * DIRECTION_FACTOR,
                        BLACK_SHADOW_COLOR);
                break;

            // Zero offsets spread the blurred shadow evenly around each glyph.
            case UNIFORM:
                getPaint().setShadowLayer(SHADOW_RADIUS, LIGHT_POSITION_CENTER, LIGHT_POSITION_CENTER,
                        BLACK_SHADOW_COLOR);
                break;

            case DROP_SHADOW:
                getPaint().setShadowLayer(DROP_SHADOW_SHADOW_RADIUS, LIGHT_POSITION_CENTER,
                        DROP_SHADOW_LIGHT_POSITION_Y, Color.BLACK);
                break;
        }

    }

}
