/*
 * Drives the tablet settings screens on a large landscape configuration, with the app signed in
 * through SignedIn.tablet and fully initialized before SettingsActivity starts. The helpers move
 * through the preference screens: shown() is the fragment in the content view, open() taps a
 * preference and returns the screen that replaces it, dialog() finds the open preference dialog,
 * and ok() confirms it. A test's result is read back from LiveAppSettingsManager, the app's
 * database and file lists, or the master user's parental controls fetched again from
 * MRAWebService. The parental-control tests first set a PIN on the server and enter it, because
 * the member's controls sit behind that dialog.
 */
package com.att.android.uverse.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.controllers.settings.preferences.ClearCachesPreferenceFragmentDialog;
import com.att.android.uverse.controllers.settings.preferences.PreferencesParentalControlsFragment;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.jobs.SignedIn;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.SettingsUseCase;
import com.att.android.uverse.tablet.view.DisneyEnhancedCCTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The settings' sub-screens (channel types, and behind the master PIN the
 * member's locked channels and TV and movie ratings), signed in against the MRA stand-in as the
 * other newer-screen tests are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SettingsScreensTest {

    /**
     * Tag of the dialogs the support v7 preference library shows; dialog() looks for it first.
     */
    private static final String DIALOG = "android.support.v7.preference.PreferenceFragment.DIALOG";
    /**
     * Tag used by the v14 preference library's dialogs, the fallback in dialog().
     */
    private static final String LIBRARY_DIALOG = "android.support.v14.preference.PreferenceFragment.DIALOG";

    /**
     * Owns the signed-in app and the idle, waitFor and inject helpers; it is closed after every
     * test.
     */
    private TabletApp tablet;
    private ActivityController<SettingsActivity> settingsScreen;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // Waits for channels, parental controls and favourites, so the settings screen does not
        // open on half-loaded data.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
        settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup();
        tablet.idle();
    }

    @After
    public void stop() {
        // The activity is paused before the app is closed underneath it.
        settingsScreen.pause();
        tablet.close();
    }

    /**
     * Each preference screen opened replaces the fragment in android.R.id.content, so the current
     * screen is always found there.
     */
    private Fragment shown() {
        return settingsScreen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps a preference of the screen shown and returns the screen shown then. */
    private PreferenceFragmentCompat open(String key) {
        ((PreferenceFragmentCompat) shown()).findPreference(key).performClick();
        // Idling lets the fragment transaction commit, otherwise shown() would still return the
        // previous screen.
        tablet.idle();
        return (PreferenceFragmentCompat) shown();
    }

    private AlertDialog dialog() {
        // The dialog fragment is registered with the same fragment manager as the screen that
        // opened it.
        Fragment dialog = shown().getFragmentManager().findFragmentByTag(DIALOG);
        // the library's own preference dialogs (a plain list preference's) take another tag
        return (AlertDialog) ((DialogFragment) (dialog != null ? dialog : shown().getFragmentManager().findFragmentByTag(LIBRARY_DIALOG))).getDialog();
    }

    private void ok() {
        // Pressing the positive button commits the dialog's choice; idling afterwards lets the
        // screen react before the next step.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tablet.idle();
    }

    @Test
    public void channelTypesCheckedAreTheOnesTheChannelsAreAskedFor() {
        // The channel types summary reads "[live]" before any change, so only live channels are
        // checked at first.
        assertEquals("[live]", open("hidden_features").findPreference("channel_type").getSummary().toString());
        open("channel_type");
        CheckedTextView live = dialog().findViewById(R.id.live_channels);
        assertTrue(live.isChecked());
        // Checking staged alongside live means the saved set must hold exactly both values after
        // OK.
        dialog().findViewById(R.id.staged_channels).performClick();
        ok();
        assertEquals(new HashSet<>(Arrays.asList("live", "staged")), tablet.inject(LiveAppSettingsManager.class).getLiveChannelServerTypes());
    }

    /** Picks the row of a list preference's dialog (a tap commits it) and waits for the kept value. */
    private void pick(String key, int row, String what, java.util.function.BooleanSupplier kept) {
        // A list preference commits on tap, so no OK is pressed; the saved value is polled through
        // kept rather than read once.
        open(key);
        ListView rows = dialog().getListView();
        // The row's view comes from the adapter and its position doubles as its id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        tablet.waitFor(what, kept);
    }

    @Test
    public void aCaptionColourPickedIsKeptForThePlayersAndPreviewed() {
        LiveAppSettingsManager settings = tablet.inject(LiveAppSettingsManager.class);
        open("preferences");
        open("closed_caption");
        // Row 5 of the colour list is expected to be stored as the yellow resource id.
        pick("ccTextColor", 5, "the colour kept", () -> settings.getCCTextColorId() == R.color.yellow);
        DisneyEnhancedCCTextView preview = settingsScreen.get().findViewById(R.id.closed_caption_preview_text);
        // The preview exposes a resolved colour int while the settings keep a resource id, so the
        // resource is resolved through the app before comparing.
        tablet.waitFor("the preview in yellow", () -> preview.getCurrentTextColor() == tablet.app.getColor(R.color.yellow));
    }

    @Test
    public void aCaptionTextSizePickedIsKeptForThePlayers() {
        LiveAppSettingsManager settings = tablet.inject(LiveAppSettingsManager.class);
        open("preferences");
        open("closed_caption");
        // Row 3 of the size list is expected to store the multiplier 2.0.
        pick("ccTextSizeMultiplier", 3, "the size kept", () -> settings.getCCTextSizeMultiplier() == 2.0f);
    }

    /**
     * Downloaded guide databases are recognised by the DB_ prefix in either the database list or
     * the plain file list.
     */
    private boolean noDownloadedDatabases() {
        return Arrays.stream(tablet.app.databaseList()).noneMatch(name -> name.startsWith("DB_"))
                && Arrays.stream(tablet.app.fileList()).noneMatch(name -> name.startsWith("DB_"));
    }

    @Test
    public void clearCachesDeletesTheDownloadedGuideDatabases() {
        // At least one database must exist first, otherwise the final assertion would pass without
        // anything being cleared.
        tablet.waitFor("a guide database", () -> !noDownloadedDatabases());
        open("support");
        open("clear_caches");
        // the dialog posts the clearing to its own thread, which its removal quits: the main looper
        // goes on one task at a time, that thread finishing what it was given after each
        Looper clearing = ShadowLooper.getAllLoopers().stream()
                .filter(looper -> ClearCachesPreferenceFragmentDialog.TAG.equals(looper.getThread().getName())).findFirst().get();
        // The clearing thread's looper is looked up by its name before the tap, while the dialog
        // that owns the thread is still open.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // At most 50 rounds, each running one main-looper task and then draining the clearing
        // thread; the loop stops as soon as the files are gone, and if they never go the assertion
        // fails with the remaining database names as its message.
        for (int task = 0; task < 50 && !noDownloadedDatabases(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shadowOf(clearing).idle();
        }
        assertTrue(Arrays.toString(tablet.app.databaseList()), noDownloadedDatabases());
    }

    /** Sets the master PIN on the server, enters it in the settings' PIN dialog, opens the member's controls. */
    private PreferencesParentalControlsFragment membersParentalControls() {
        // The PIN is set through the settings use case, and the test waits until a fresh read from
        // the server returns it.
        tablet.inject(UseCaseProvider.class).getUseCase(SettingsUseCase.class).onParentalControlNewPinEntry("2468");
        tablet.waitFor("the server to keep the PIN", () -> "2468".equals(masterOnServer().getPin()));
        PreferenceFragmentCompat settings = open("preferences");
        settings.findPreference("parental_controls").performClick();
        tablet.waitFor("the PIN dialog", () -> settings.getChildFragmentManager().findFragmentByTag("SettingsActivity.dialogParentalControlsPin") != null);
        // The PIN dialog lives in the preference screen's child fragment manager, not the
        // activity's.
        AlertDialog pinDialog = (AlertDialog) ((DialogFragment) settings.getChildFragmentManager().findFragmentByTag("SettingsActivity.dialogParentalControlsPin")).getDialog();
        int[] digits = {R.id.pinValue1, R.id.pinValue2, R.id.pinValue3, R.id.pinValue4};
        // Each of the four digit fields gets one character, so "2468" is entered as 2, 4, 6 and 8
        // in turn.
        for (int i = 0; i < digits.length; i++) {
            ((EditText) pinDialog.findViewById(R.id.pinEntry).findViewById(digits[i])).setText("2468".substring(i, i + 1));
        }
        pinDialog.findViewById(R.id.parentalControlPinEnterButton).performClick();
        // The screen key switches to parental_controls first, and the member's row appears only
        // later, so both are awaited separately.
        tablet.waitFor("the parental controls", () -> "parental_controls".equals(((PreferenceFragmentCompat) shown()).getPreferenceScreen().getKey()));
        tablet.waitFor("the member's row", () -> ((PreferenceFragmentCompat) shown()).findPreference("parental_control_account_setting") != null);
        open("parental_control_account_setting");
        return (PreferencesParentalControlsFragment) shown();
    }

    /**
     * Each call fetches the master user from the server anew, so the waitFor loops see its
     * updates; MRAException becomes an AssertionError so lambdas without checked exceptions can
     * call it.
     */
    private ParentalControl masterOnServer() {
        try {
            return tablet.inject(MRAWebService.class).getParentalControls().getMasterUser();
        } catch (MRAException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aChannelLockedBehindThePinIsKeptByTheServer() {
        membersParentalControls();
        open("lock_channels");
        ListView channels = dialog().findViewById(R.id.locked_channels_list);
        // A fresh view for row 0 is built so the channel's name can be read before the row is
        // tapped.
        View first = channels.getAdapter().getView(0, null, channels);
        String channel = ((TextView) first.findViewById(R.id.locked_channel_list_name)).getText().toString();
        channels.performItemClick(first, 0, 0);
        ok();
        // Exactly one blocked channel is expected once the choice is confirmed.
        tablet.waitFor("the lock on the server", () -> masterOnServer().getBlockedChannels().size() == 1);
        // The tapped channel's name serves as the failure message and must be non-empty.
        assertTrue(channel, channel.length() > 0);
    }

    @Test
    public void ratingsLockedBehindThePinAreKeptByTheServer() {
        PreferencesParentalControlsFragment controls = membersParentalControls();
        // the stand-in's new account locks every rating: a tap unlocks the one tapped and those below
        open("tv_ratings");
        ((View) dialog().findViewById(R.id.tv_pg_rating_check).getParent()).performClick();
        // Confirming saves the TV choice before the movie ratings dialog is opened.
        ok();
        open("movie_ratings");
        ((View) dialog().findViewById(R.id.movie_pg13_rating_check).getParent()).performClick();
        ok();
        // Two locked movie ratings on the server mark both confirmations as stored; the TV list is
        // compared only after that.
        tablet.waitFor("the ratings on the server", () -> masterOnServer().getLockedMovieRatings().size() == 2);
        assertEquals(Arrays.asList(4194304, 2097152), masterOnServer().getLockedTvRatings());
        // The TV ratings summary must show the TV-14 string after the PG row was tapped.
        assertEquals(tablet.app.getString(R.string.parental_control_lock_tv_rating_14), controls.findPreference("tv_ratings").getSummary().toString());
    }
}
