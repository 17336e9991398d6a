/*
 * Checks CaptioningSettings against the app's default shared preferences. Values written with the
 * Commit methods read back through the getters. GetSelectedPresent builds text and background
 * colours from the stored preset name. With no preset stored it uses the committed colours.
 * Writing a preset name straight into the preferences changes what the same settings object
 * returns on its next call. Also checks that FontManager lists the app's font assets and falls
 * back to Typeface.DEFAULT for an unknown name.
 */
package com.akamai.webvtt.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;

import com.akamai.webvtt.utils.FontManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptioningSettingsTest {

    @Test
    public void storedSettingsAndPresetsGiveTheCaptionAppearance() {
        CaptioningSettings settings = new CaptioningSettings(RuntimeEnvironment.getApplication());
        assertEquals(CaptioningSettings.CC_SETTINGS_DEFAULT_FONT_SIZE, settings.GetFontSize());

        settings.CommitFontSize(22);
        settings.CommitFontColor(Color.GREEN);
        settings.CommitBackgroundColor(Color.RED);
        assertEquals(22, settings.GetFontSize());
        // a custom (unset) preset keeps the user's colours
        CaptioningSettings.PresentSettings custom = settings.GetSelectedPresent();
        assertEquals(Color.GREEN, custom.mTextColor);
        assertEquals(Color.RED, custom.mBackGroundColor);

        // packageName + "_preferences" in mode 0 (private) is the file behind PreferenceManager's
        // default preferences; commit writes synchronously, so the next GetSelectedPresent call
        // sees the preset.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putString(CaptioningSettings.CC_SETTINGS_PRESET_ROOT_NODE,
                        CaptioningSettings.CC_SETTINGS_PRESET_NO_BACKGROUND_YELLOW_TEXT).commit();
        CaptioningSettings.PresentSettings preset = settings.GetSelectedPresent();
        assertEquals(Color.YELLOW, preset.mTextColor);
        assertEquals(0, preset.mBackGroundColor);
        assertEquals(3, preset.mEffect);

        settings.CommitAnimationMode(CaptioningSettings.CC_SETTINGS_SCROLLING_PAINT_ON);
        // The paint-on animation mode reads back as scrolling type 1.
        assertEquals(1, settings.GetScrollingType());

        // the app's font assets are offered, by the name before the first dot
        assertTrue(FontManager.enumerateStandardFonts(RuntimeEnvironment.getApplication()).stream().anyMatch(font -> "ds_digib".equals(font.name)));
        assertEquals(Typeface.DEFAULT, FontManager.getFontByName(RuntimeEnvironment.getApplication(), "NoSuchFont"));
    }
}
