package com.att.android.uverse.tablet.jobs2;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.prefs.ESPNEnhancedCCFormatAdapter;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesClosedCaptionUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesClosedCaptionPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 18: settings data — caption style chosen in the settings reaches the live players' caption format. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SettingsDataJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void captionColourAndSizeChosenInTheSettingsStyleTheLivePlayersCaptions() {
        PreferencesClosedCaptionUseCase captions = tablet.inject(UseCaseProvider.class).getUseCase(PreferencesClosedCaptionUseCase.class);
        List<PreferencesClosedCaptionPresentationModel> previews = new ArrayList<>();
        PreferencesClosedCaptionPresenter screen = new PreferencesClosedCaptionPresenter() {
            @Override
            public void presentPreferences(PreferencesClosedCaptionPresentationModel model) {
            }

            @Override
            public void updatePreview(PreferencesClosedCaptionPresentationModel model) {
                previews.add(model);
            }
        };

        captions.onCCTextColorIdChanged(R.color.yellow, screen);
        captions.onCCTextSizeMultiplierChanged(2.0f, screen);

        assertEquals(Integer.valueOf(R.color.yellow), previews.get(1).getTextColor());
        ESPNEnhancedCCFormatAdapter player = new ESPNEnhancedCCFormatAdapter(
                tablet.inject(LiveAppSettingsManager.class).getClosedCaptionPreferenceFormat(), tablet.app);
        assertEquals(Color.YELLOW, player.getSubtitleFontColor());
        assertEquals(200, player.getSubtitleFontSizeScale());
    }
}
