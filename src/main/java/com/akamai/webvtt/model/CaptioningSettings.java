/*
 * Stores and reads caption appearance choices (font, size, colors, text style, screen position,
 * scrolling mode, preset) in the app's default SharedPreferences, keyed by the string constants
 * declared here. Getters fall back to fixed defaults or "N/A" when a key is absent, and each
 * Commit method writes one key and commits it. CommitPresetOptionsAsDefault expands a numeric
 * preset into background color, font color, a text-style string and a zero window color in one
 * commit. GetSelectedPresent maps a stored preset string to colors and an effect code, and several
 * getters turn stored strings into small integer codes for effect, position and scrolling.
 */
package com.akamai.webvtt.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.akamai.webvtt.utils.FontManager;

public class CaptioningSettings {
	
	public static final String CC_SETTINGS_CATEGORY_COLOR = "category_subtitles_color";
	public static final String CC_SETTINGS_CATEGORY_PRESET = "category_subtitles_preset";
	public static final String CC_SETTINGS_CATEGORY_TEXT = "category_subtitles_text";
	public static final String CC_SETTINGS_CHECKBOX_ACTIVATED = "activated";
	public static final String CC_SETTINGS_FONT_NAME = "fontName";
	public static final String CC_SETTINGS_FONT_SIZE = "fontSize";
	public static final String CC_SETTINGS_FONT_COLOR_ROOT_NODE = "fontColor";
	public static final String CC_SETTINGS_FONT_BACKGROUND_COLOR_ROOT_NODE = "fontBackgroundColor";
	public static final String CC_SETTINGS_WINDOW_COLOR_ROOT_NODE = "windowColor";
	/**
	 * Holds the same "fontName" string as CC_SETTINGS_FONT_NAME, so both constants address one
	 * preference entry.
	 */
	public static final String CC_SETTINGS_FONT_NAME_ROOT_NODE = "fontName";
	public static final String CC_SETTINGS_TEXT_STYLE_ROOT_NODE = "text_style_key";
	public static final String CC_SETTINGS_PRESET_ROOT_NODE = "preset";
	public static final String CC_SETTINGS_SCROLLING_ROOT_NODE = "scrolling_type";
	public static final String CC_SETTINGS_SCREEN_POSITION_ROOT_NODE = "screen_position";
	
	/**
	 * Assigned once in the constructor; every getter and Commit method reads or edits preferences
	 * through it.
	 */
	private SharedPreferences mPreferences = null;
	public static final String CC_SETTINGS_SCREEN_POSITION_BOTTOM = "position_style_bottom";
	public static final String CC_SETTINGS_SCREEN_POSITION_LEFT = "position_style_left";
	public static final String CC_SETTINGS_SCREEN_POSITION_RIGHT = "position_style_right";
	public static final String CC_SETTINGS_SCREEN_POSITION_TOP = "position_style_top";
	
	public static final String CC_SETTINGS_TEXT_STYLE_BEVEL = "text_style_bebel";
	public static final String CC_SETTINGS_TEXT_STYLE_DROP_SHADOW = "text_style_drop_shadow";
	public static final String CC_SETTINGS_TEXT_STYLE_EMBOSS = "text_style_emboss";
	public static final String CC_SETTINGS_TEXT_STYLE_NORMAL = "text_style_normal";
	public static final String CC_SETTINGS_TEXT_STYLE_OUTLINE = "text_style_outline";
	
	public static final String CC_SETTINGS_PRESET_NO_BACKGROUND_WHITE_TEXT = "no_background_white_text";
	public static final String CC_SETTINGS_PRESET_NO_BACKGROUND_YELLOW_TEXT = "no_background_yellow_text";
	public static final String CC_SETTINGS_PRESET_NO_BACKGROUND_BLUE_TEXT = "no_background_blue_text"; 
	public static final String CC_SETTINGS_PRESET_BLACK_BACKGROUND_WHITE_TEXT = "black_background_white_text";
	public static final String CC_SETTINGS_PRESET_BLACK_BACKGROUND_YELLOW_TEXT = "black_background_yellow_text";
	public static final String CC_SETTINGS_PRESET_CUSTOM = "Custom";
	
	public static final String CC_SETTINGS_SCROLLING_PAINT_ON = "scrolling_paint_on";
	public static final String CC_SETTINGS_SCROLLING_POP_ON = "scrolling_pop_on";
	public static final String CC_SETTINGS_SCROLLING_ROLL_UP = "scrolling_roll_up";
	
	/**
	 * Parsed once when the class loads; CommitPresetOptionsAsDefault writes these as the yellow
	 * and blue text colors. They are not final, so assignments elsewhere would change what later
	 * preset commits store.
	 */
	public static int YELLOW_COLOR_FROM_RES = Color.parseColor("#FBFE00"); 
	public static int BLUE_COLOR_FROM_RES = Color.parseColor("#003ED0");
	
	/**
	 * Numeric preset ids accepted by CommitPresetOptionsAsDefault; the blue preset is 4 even
	 * though it is listed third.
	 */
	public static final int PRESET_NO_BACKGROUND_WHITE_TEXT = 0;
	public static final int PRESET_NO_BACKGROUND_YELLOW_TEXT = 1;
	public static final int PRESET_NO_BACKGROUND_BLUE_TEXT = 4; 
	public static final int PRESET_BLACK_BACKGROUND_WHITE_TEXT = 2;
	public static final int PRESET_BLACK_BACKGROUND_YELLOW_TEXT = 3;
	
	public static final int CC_SETTINGS_DEFAULT_FONT_SIZE = 14;
	public static final String CC_SETTINGS_DEFAULT_FONT_NAME="Arial";
	public static final int CC_SETTINGS_DEFAULT_BACKGROUND_COLOR = Color.BLACK;
	public static final int CC_SETTINGS_DEFAULT_FONT_COLOR = Color.WHITE;
	/**
	 * Window color 0 is also the value CommitPresetOptionsAsDefault writes for every preset.
	 */
	public static final int CC_SETTINGS_DEFAULT_WINDOW_COLOR = 0;
	
	
	public static final int COLOR_NONE = 0;
	public static final int COLOR_OPAQUE = 1;
	public static final int COLOR_SEMI_TRANSPARENT = 2;
	
	
	/**
	 * Returned by the ...Text getters when their key has never been written.
	 */
	public static final String NA = "N/A";
	
	public CaptioningSettings(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * Plain holder for a preset's background color, text color and effect code (codes as listed
	 * above GetSelectedPresent). It is a non-static inner class, so creating one needs a
	 * CaptioningSettings instance.
	 */
	public class PresentSettings
	{
		public int mBackGroundColor=0;
		public int mTextColor=0;
		public int  mEffect=0;
		
		public PresentSettings(int mBackGroundColor,int mTextColor,int  mEffect)
		{
			this.mBackGroundColor=mBackGroundColor;
			this.mTextColor=mTextColor;
			this.mEffect=mEffect;
		}
	}
	
	public String GetFontName() {
		return mPreferences.getString(CC_SETTINGS_FONT_NAME_ROOT_NODE, CC_SETTINGS_DEFAULT_FONT_NAME);
	}
	
	public int GetFontSize() {
		return  mPreferences.getInt(CC_SETTINGS_FONT_SIZE, CC_SETTINGS_DEFAULT_FONT_SIZE);
	}
	
	public String GetPresetTypeText()
	{
		return mPreferences.getString(CC_SETTINGS_PRESET_ROOT_NODE, NA);
	}
	
	public String GetScrollingTypeText()
	{
		return mPreferences.getString(CC_SETTINGS_SCROLLING_ROOT_NODE, NA);
	}
	
	/**
	 * Only the paint-on string gives 1; pop-on, roll-up, any other value and a missing key (read
	 * as "N/A") all give 0.
	 */
	public int GetScrollingType()
	{
		String ret = mPreferences.getString(CC_SETTINGS_SCROLLING_ROOT_NODE, NA);
		if(ret.equals(CC_SETTINGS_SCROLLING_PAINT_ON))
			return 1;
		else
			return 0;
	}
	
	// Effect codes: 1 normal, 2 drop shadow, 3 outline, 4 emboss, 5 bevel
	public PresentSettings GetSelectedPresent()
	{
		// Starts from the stored custom colors with the normal effect, so when the preset is
		// "Custom", missing or unrecognised, those stored colors come back unchanged.
		PresentSettings ret = new PresentSettings(GetBackgroundColor(), GetFontColor(), 1);
		
		String cs = mPreferences.getString(CC_SETTINGS_PRESET_ROOT_NODE, "Custom");
		
		// Presets with a black background use effect 1 (normal); presets without a background use
		// effect 3 (outline) and background 0, because Color.alpha(0) evaluates to 0.
		if( CC_SETTINGS_PRESET_BLACK_BACKGROUND_WHITE_TEXT.equals(cs))
		{
			ret.mBackGroundColor = Color.BLACK;
			ret.mTextColor = Color.WHITE;
			ret.mEffect = 1;
		}
		
		else if( CC_SETTINGS_PRESET_BLACK_BACKGROUND_YELLOW_TEXT.equals(cs))
		{
			ret.mBackGroundColor = Color.BLACK;
			// Uses the framework Color.YELLOW here, while CommitPresetOptionsAsDefault stores
			// YELLOW_COLOR_FROM_RES for the yellow presets.
			ret.mTextColor = Color.YELLOW;
			ret.mEffect = 1;
		}
		else if( CC_SETTINGS_PRESET_NO_BACKGROUND_WHITE_TEXT.equals(cs))
		{
			ret.mBackGroundColor = Color.alpha(0);
			ret.mTextColor = Color.WHITE;
			ret.mEffect = 3;
		}
		else if( CC_SETTINGS_PRESET_NO_BACKGROUND_YELLOW_TEXT.equals(cs))
		{
			ret.mBackGroundColor = Color.alpha(0);
			ret.mTextColor = Color.YELLOW;
			ret.mEffect = 3;
		}
		else if( CC_SETTINGS_PRESET_NO_BACKGROUND_BLUE_TEXT.equals(cs))
		{
			ret.mBackGroundColor = Color.alpha(0);
			ret.mTextColor = Color.BLUE;
			ret.mEffect = 3;
		}
		
		
		
		
		return ret; 
	}
	
	public void CommitFontColor(int color)
	{
		
		// Each Commit method edits a single key; commit() writes it to storage before returning.
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putInt(CC_SETTINGS_FONT_COLOR_ROOT_NODE, color);
		edit.commit();
	}
	
	public void CommitBackgroundColor(int backgroundColor)
	{
		
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putInt(CC_SETTINGS_FONT_BACKGROUND_COLOR_ROOT_NODE, backgroundColor);
		edit.commit();
	}
	
	public void CommitWindowColor(int backgroundColor)
	{
		
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putInt(CC_SETTINGS_WINDOW_COLOR_ROOT_NODE, backgroundColor);
		edit.commit();
	}
	public void CommitFontName(String fontName)
	{
		
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putString(CC_SETTINGS_FONT_NAME_ROOT_NODE, fontName);
		edit.commit();
	}
	
	public void CommitTextStyle(String textStyle)
	{
		
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putString(CC_SETTINGS_TEXT_STYLE_ROOT_NODE, textStyle);
		edit.commit();
	}
	
	public void CommitScreenPosition(String text)
	{
		
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putString(CC_SETTINGS_SCREEN_POSITION_ROOT_NODE, text);
		edit.commit();
	}
	
	public void CommitAnimationMode(String text)
	{
		
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putString(CC_SETTINGS_SCROLLING_ROOT_NODE, text);
		edit.commit();
	}
	
	public void CommitFontSize(int fontSize)
	{
		SharedPreferences.Editor edit = mPreferences.edit();
		edit.putInt(CC_SETTINGS_FONT_SIZE, fontSize);
		edit.commit();
	}
	
	public void CommitPresetOptionsAsDefault(int whichPreset)
	{
		SharedPreferences.Editor edit = mPreferences.edit();
		// These starting values stay in place when whichPreset matches no case, so an unknown id
		// stores background 0, font color 0 and the normal text style.
		PresentSettings presentSettings = new PresentSettings(0, 0, 1);
		
		
		switch (whichPreset) {
		case PRESET_NO_BACKGROUND_WHITE_TEXT:
			
			// Color.alpha(0) extracts the alpha of color 0, which is 0.
			presentSettings.mBackGroundColor = Color.alpha(0);
			presentSettings.mTextColor = Color.WHITE;
			presentSettings.mEffect = 3;
			
			break;
		case PRESET_NO_BACKGROUND_YELLOW_TEXT:
			presentSettings.mBackGroundColor = Color.alpha(0);
			presentSettings.mTextColor = YELLOW_COLOR_FROM_RES;
			presentSettings.mEffect = 3;
			
			break;
		case PRESET_NO_BACKGROUND_BLUE_TEXT:
			
			presentSettings.mBackGroundColor = Color.alpha(0);
			presentSettings.mTextColor = BLUE_COLOR_FROM_RES;
			presentSettings.mEffect = 3;
			
			break;
		case PRESET_BLACK_BACKGROUND_WHITE_TEXT:
			
			presentSettings.mBackGroundColor = Color.BLACK;
			presentSettings.mTextColor = Color.WHITE;
			presentSettings.mEffect = 1;
			
			break;
		case PRESET_BLACK_BACKGROUND_YELLOW_TEXT:
			
			presentSettings.mBackGroundColor = Color.BLACK;
			presentSettings.mTextColor = YELLOW_COLOR_FROM_RES;
			presentSettings.mEffect = 1;
			
			break;
			
		}
		
		edit.putInt(CC_SETTINGS_FONT_BACKGROUND_COLOR_ROOT_NODE, presentSettings.mBackGroundColor);
		edit.putInt(CC_SETTINGS_FONT_COLOR_ROOT_NODE, presentSettings.mTextColor);
		
		// Converts the effect code back into the text-style string that GetSubtitlesTextStyle
		// reads. Example: preset 1 sets effect 3, which is stored as the outline style string.
		String effect;
		if( presentSettings.mEffect == 2 )
			effect = CC_SETTINGS_TEXT_STYLE_DROP_SHADOW;
		else if( presentSettings.mEffect == 5 )
			effect = CC_SETTINGS_TEXT_STYLE_BEVEL;
		else if( presentSettings.mEffect == 4 )
			effect = CC_SETTINGS_TEXT_STYLE_EMBOSS;
		else if( presentSettings.mEffect == 3 )
			effect = CC_SETTINGS_TEXT_STYLE_OUTLINE;
		else 
			effect = CC_SETTINGS_TEXT_STYLE_NORMAL;
		edit.putString(CC_SETTINGS_TEXT_STYLE_ROOT_NODE, effect);
		
		// Every preset clears the window color to 0, whatever was set before.
		edit.putInt(CC_SETTINGS_WINDOW_COLOR_ROOT_NODE, 0);
		
		// Background, font color, text style and window color are all persisted together by this
		// single commit.
		edit.commit();
	}
	
	public int GetBackgroundColor()
	{
		return mPreferences.getInt(CC_SETTINGS_FONT_BACKGROUND_COLOR_ROOT_NODE, CC_SETTINGS_DEFAULT_BACKGROUND_COLOR);
	}
	
	public int GetFontColor()
	{
		return mPreferences.getInt(CC_SETTINGS_FONT_COLOR_ROOT_NODE, CC_SETTINGS_DEFAULT_FONT_COLOR);
	}
	
	public int GetWindowColor()
	{
		return mPreferences.getInt(CC_SETTINGS_WINDOW_COLOR_ROOT_NODE, CC_SETTINGS_DEFAULT_WINDOW_COLOR);
	}
	
	public boolean IsActiveSubtitles()
	{
		// Returns true without reading the "activated" preference.
		return true;
	}
	

	

	
	// Position codes: 1 left, 2 right, 3 top, 4 bottom
	public int GetSubtitlesPosition()
	{
		// A missing key reads as "", which matches no branch and gives 3 (top), the same result as
		// the top string or any unrecognised value.
		String ret = mPreferences.getString(CC_SETTINGS_SCREEN_POSITION_ROOT_NODE, "");
		if( ret.equals(CC_SETTINGS_SCREEN_POSITION_LEFT))
			return 1;
		if( ret.equals(CC_SETTINGS_SCREEN_POSITION_RIGHT))
			return 2;
		else if( ret.equals(CC_SETTINGS_SCREEN_POSITION_BOTTOM))
			return 4;
		
		return 3;
	}
	public String GetSubtitlesPositionText()
	{
		return mPreferences.getString(CC_SETTINGS_SCREEN_POSITION_ROOT_NODE, NA);
	}
	
	public int GetSubtitlesTextStyle()
	{
		// A missing key or unrecognised value falls through to 1 (normal). For example, the bevel
		// string gives 5.
		String ret = mPreferences.getString(CC_SETTINGS_TEXT_STYLE_ROOT_NODE, "");
		if( ret.equals(CC_SETTINGS_TEXT_STYLE_DROP_SHADOW))
			return 2;
		if( ret.equals(CC_SETTINGS_TEXT_STYLE_OUTLINE))
			return 3;
		else if( ret.equals(CC_SETTINGS_TEXT_STYLE_EMBOSS))
			return 4;
		else if( ret.equals(CC_SETTINGS_TEXT_STYLE_BEVEL))
			return 5;
		
		return 1;
	}
	
	public boolean IsPresentSelected()
	{
		// Returns true when the stored preset is "Custom", and also when no preset was ever
		// stored, because "Custom" is the default.
		String cs = mPreferences.getString(CC_SETTINGS_PRESET_ROOT_NODE, "Custom");
		if( cs.equals(CC_SETTINGS_PRESET_CUSTOM))
			return true;
		else 
			return false;
		
		
	}
	
	public String GetSubtitlesTextStyleText()
	{
		return mPreferences.getString(CC_SETTINGS_TEXT_STYLE_ROOT_NODE, NA);
	}
	
	
	public Typeface GetTypeface(Context context)
	{
		String ret = mPreferences.getString(CC_SETTINGS_FONT_NAME_ROOT_NODE, "");
		// Only an absent or empty name falls back to the default font name; any other stored name
		// is passed to FontManager as is.
		if( ret.length() == 0)
		{
			return FontManager.getFontByName(context, CC_SETTINGS_DEFAULT_FONT_NAME);
		}
		
		return FontManager.getFontByName(context, ret);
	}
	
	
}
