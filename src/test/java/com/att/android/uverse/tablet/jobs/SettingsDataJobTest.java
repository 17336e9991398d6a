/*
 * Checks that choices made in the settings screens reach the app's stored settings and the live
 * players' caption format. The open helper builds SettingsActivity once per test, taps a
 * preference by key, and returns whichever preference fragment is then showing, so calls to it
 * walk down the settings tree. The caption test skips the screens and drives the caption use case
 * through a presenter that records previews, then reads the stored format through the player's
 * caption adapter.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.settings.SettingsActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings data — caption style chosen in the settings reaches the live players' caption format;
 * streaming on cellular and an end-recording time set in Settings > Preferences reach the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SettingsDataJobTest {

    private TabletApp tablet;
    /**
     * Created by the first call to open in a test and torn down in stop; null if the test never
     * opened settings.
     */
    private ActivityController<SettingsActivity> settingsScreen;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
    }

    @After
    public void stop() {
        if (settingsScreen != null) {
            // The activity is taken through the rest of its lifecycle before the tablet closes.
            settingsScreen.pause().stop().destroy();
        }
        tablet.close();
    }

    /** Taps a row of the settings screen shown (the settings opened first) and returns the screen shown then. */
    private PreferenceFragmentCompat open(String key) {
        if (settingsScreen == null) {
            settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup();
            // Lets the first settings fragment attach before it is looked up.
            tablet.idle();
        }
        PreferenceFragmentCompat shown = (PreferenceFragmentCompat) settingsScreen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Throws a NullPointerException if the key is not on the screen now showing, so keys must
        // be opened in order from the top.
        shown.findPreference(key).performClick();
        tablet.idle();
        // Looked up again because the tap may have replaced the fragment in the content frame.
        return (PreferenceFragmentCompat) settingsScreen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void streamingOnCellularTurnedOffInThePreferencesReachesTheAppsSetting() {
        LiveAppSettingsManager settings = tablet.inject(LiveAppSettingsManager.class);
        // Cellular streaming is allowed at first, so the later change is known to come from the
        // tap.
        assertTrue(settings.isCellularStreamingAllowed());
        open("preferences");
        open("cellular_streaming");
        tablet.waitFor("streaming on cellular turned off", () -> !settings.isCellularStreamingAllowed());
    }

    @Test
    public void anEndRecordingTimeChosenInThePreferencesReachesTheRecordingSettings() {
        LiveAppSettingsManager settings = tablet.inject(LiveAppSettingsManager.class);
        open("preferences");
        // Preferences, then recording settings, then the end-recording row, which opens a list
        // dialog.
        open("recording_settings");
        PreferenceFragmentCompat recordingSettings = open("end_recording");
        // The list dialog is added under the support preference library's dialog tag.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) recordingSettings.getFragmentManager()
                .findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG")).getDialog();
        ListView rows = dialog.getListView();
        // The third row is clicked with a view taken from the list's own adapter; after the click
        // the setting is expected to read 15.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        tablet.waitFor("15 minutes after kept", () -> settings.getEndRecording() == 15);
    }

    @Test
    public void captionColourAndSizeChosenInTheSettingsStyleTheLivePlayersCaptions() {
        PreferencesClosedCaptionUseCase captions = tablet.inject(UseCaseProvider.class).getUseCase(PreferencesClosedCaptionUseCase.class);
        List<PreferencesClosedCaptionPresentationModel> previews = new ArrayList<>();
        // Collects each preview the use case reports and ignores the full preference model.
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
        // A size multiplier of 2.0 follows the colour change.
        captions.onCCTextSizeMultiplierChanged(2.0f, screen);

        // The second preview recorded still carries the colour chosen first.
        assertEquals(Integer.valueOf(R.color.yellow), previews.get(1).getTextColor());
        ESPNEnhancedCCFormatAdapter player = new ESPNEnhancedCCFormatAdapter(
                tablet.inject(LiveAppSettingsManager.class).getClosedCaptionPreferenceFormat(), tablet.app);
        // The yellow colour resource comes out as Color.YELLOW in the player's format.
        assertEquals(Color.YELLOW, player.getSubtitleFontColor());
        // The multiplier 2.0 comes out as a font scale of 200, that is 2.0 × 100.
        assertEquals(200, player.getSubtitleFontSizeScale());
    }
}
