/*
 * Translates the user's closed-caption preferences, read from a
 * PreferencesClosedCaptionPresentationModel, into the typeface, scale, colours, opacities and edge
 * flags used for the player's visual text styling. Each getter reads the model afresh on every
 * call, so preference changes show on the next read. Colours go through a colour-resource lookup,
 * and the edge style goes through an enum switch.
 */
package com.att.android.uverse.tablet.players.implementations;

import android.graphics.Typeface;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.prefs.EnhancedCCDefaults.TextEdge;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector.CaptionColor;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector.CharacterEdge;

import java.util.EnumSet;

public class QuickPlayEnhancedCCFormatAdapter {
    
    private PreferencesClosedCaptionPresentationModel preferencesClosedCaptionPresentationModel;
    
    public QuickPlayEnhancedCCFormatAdapter(PreferencesClosedCaptionPresentationModel preferencesClosedCaptionPresentationModel){
        this.preferencesClosedCaptionPresentationModel = preferencesClosedCaptionPresentationModel;
    }
    
    public Typeface getTypeface(){
        // The font preference is used as an asset path, and a new Typeface is loaded on every
        // call.
        String textFont = preferencesClosedCaptionPresentationModel.getTextFont();
        return Typeface.createFromAsset(ContextUtils.getAppContext().getAssets(),textFont);
    }
    
    public float getVisualTextScale(){
        return preferencesClosedCaptionPresentationModel.getTextSizeMultiplier();
    }

    public CaptionColor getVisualTextColor(){
        return convertColorIdToVisualTextColor(preferencesClosedCaptionPresentationModel.getTextColor());
    }
    
    public int getVisualTextOpacity(){
        return preferencesClosedCaptionPresentationModel.getTextOpacity();
    }

    public CaptionColor getBackgroundColor(){
        // The model's text highlight colour feeds the caption background, while the model's
        // background colour feeds the window below.
        return convertColorIdToVisualTextColor(preferencesClosedCaptionPresentationModel.getTextHighlightColor());
    }
    
    public int getBackgroundOpacity(){
        // Uses the model's scaled value, whereas text opacity is read unscaled.
        return preferencesClosedCaptionPresentationModel.getScaledTextHighlightOpacity();
    }

    public CaptionColor getWindowColor(){
        return convertColorIdToVisualTextColor(preferencesClosedCaptionPresentationModel.getBackgroundColor());
    }
    
    
    public int getWindowOpacity(){
        return preferencesClosedCaptionPresentationModel.getScaledBackgroundOpacity();
    }

    public EnumSet<CharacterEdge> getVisualTextTextEdgeFlags(){
        // The set always holds exactly one flag, because the preference is a single TextEdge.
        return EnumSet.of(convertTextEdgeToQPTextEdge(preferencesClosedCaptionPresentationModel.getTextEdge()));
    }

    /**
     * Colour preferences are colour resource ids compared against R.color values, so R.color.red
     * gives RED. A null id, or any id not listed, falls back to WHITE.
     */
    private CaptionColor convertColorIdToVisualTextColor(Integer colorId){
        
        if(null == colorId){
            return CaptionColor.WHITE;
        }
        
        if(colorId.intValue() == R.color.black){
            return CaptionColor.BLACK;
        } else if(colorId.intValue() == R.color.red){
            return CaptionColor.RED;
        } else if(colorId.intValue() == R.color.green){
            return CaptionColor.GREEN;
        } else if(colorId.intValue() == R.color.blue){
            return CaptionColor.BLUE;
        } else if(colorId.intValue() == R.color.yellow){
            return CaptionColor.YELLOW;
        } else if(colorId.intValue() == R.color.magenta){
            return CaptionColor.MAGENTA;
        } else if(colorId.intValue() == R.color.cyan){
            return CaptionColor.CYAN;
        } else {
            return CaptionColor.WHITE;
        }
    }
    
    private CharacterEdge convertTextEdgeToQPTextEdge(TextEdge textEdge){
        
        // textEdge must not be null, since switching on a null enum throws NullPointerException.
        // DROP_SHADOW maps to SHADOWED, and any value without a case maps to BOLD.
        switch(textEdge){
            case DEPRESSED:
                return CharacterEdge.DEPRESSED;
            case RAISED: 
                return CharacterEdge.RAISED;
            case UNIFORM:
                return CharacterEdge.UNIFORM;
            case DROP_SHADOW:
                return CharacterEdge.SHADOWED;
            default:
                return CharacterEdge.BOLD;
        }
    }
    
    
    
}
