/*
 * Walks the forgot-PIN path through real dialog fragments on a NavigationDrawerActivity: the PIN
 * dialog's forgot button opens the password dialog, and the right sign-in password opens the
 * change-PIN dialog. The helpers share the tablet: dialog idles the looper and finds the shown
 * DialogFragment of a type, click presses a view and idles again, and enterPin fills the four
 * digit boxes. The first test also tries a wrong password and waits for the server to keep the new
 * PIN. The second recreates the activity while the password dialog is up and checks that the
 * dialog still accepts the password afterwards.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.ParentalControlPinDialogFragment;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.account.ChangePinDialogFragment;
import com.att.android.uverse.tablet.activities.account.PasswordEntryDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Password and PIN entry — a master who forgot the PIN proves it is them with the sign-in
 * password (a wrong one is told so) and sets a new PIN, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class PasswordAndPinJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // The flows below need the parental-control accounts, so setup waits for isInitialized
        // before any dialog is opened.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void theSignInPasswordLetsTheMasterSetANewPin() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        FragmentManager fragments = home.getSupportFragmentManager();
        // The PIN dialog is shown directly on the home screen's fragment manager; tablet.idle lets
        // the show transaction commit before the dialog is looked up.
        ParentalControlPinDialogFragment.newInstance().show(fragments, "PIN_ENTERED_EVENT");
        tablet.idle();
        // The forgot button is the only way into the password dialog that the next line fetches.
        click(dialog(fragments, ParentalControlPinDialogFragment.class), R.id.parentalControlForgotPinButton);

        Dialog password = dialog(fragments, PasswordEntryDialogFragment.class);
        ((EditText) password.findViewById(R.id.password_entry_text)).setText("not-it");
        // A wrong password keeps the password dialog open and shows the incorrect label; both the
        // label's visibility and its non-empty text are checked.
        click(password, R.id.password_entry_enter_button);
        TextView incorrect = password.findViewById(R.id.password_entry_incorrect);
        assertEquals(View.VISIBLE, incorrect.getVisibility());
        assertFalse(incorrect.getText().toString().isEmpty());
        ((EditText) password.findViewById(R.id.password_entry_text)).setText(TabletApp.PASSWORD);
        // The correct sign-in password replaces the wrong one in the same dialog, which should
        // lead to the change-PIN dialog.
        click(password, R.id.password_entry_enter_button);

        Dialog pin = dialog(fragments, ChangePinDialogFragment.class);
        // The same four digits go into both entries, so the dialog's matching rule is met before
        // enter is pressed.
        enterPin(pin.findViewById(R.id.pin_entry), "2580");
        enterPin(pin.findViewById(R.id.matching_pin_entry), "2580");
        click(pin, R.id.change_pin_enter_button);
        // The new PIN reaches the server asynchronously, so the test polls until 2580 comes back.
        tablet.waitFor("the server to keep the new PIN", () -> "2580".equals(masterPinOnServer()));
    }

    @Test
    public void theSignInPasswordIsStillTakenAfterTheScreenIsRecreated() {
        // The ActivityController is kept, not just the activity, because the test needs it to call
        // recreate later.
        ActivityController<NavigationDrawerActivity> home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        ParentalControlPinDialogFragment.newInstance().show(home.get().getSupportFragmentManager(), "PIN_ENTERED_EVENT");
        tablet.idle();
        click(dialog(home.get().getSupportFragmentManager(), ParentalControlPinDialogFragment.class), R.id.parentalControlForgotPinButton);
        // The return value is unused: this call only asserts, by throwing if it fails, that the
        // password dialog is up before the recreate.
        dialog(home.get().getSupportFragmentManager(), PasswordEntryDialogFragment.class);

        // as a turn of the tablet does it
        home.recreate();
        // recreate builds a new activity, so its fragment manager is fetched again; the earlier
        // one belongs to the destroyed instance.
        FragmentManager fragments = home.get().getSupportFragmentManager();
        Dialog password = dialog(fragments, PasswordEntryDialogFragment.class);
        ((EditText) password.findViewById(R.id.password_entry_text)).setText(TabletApp.PASSWORD);
        click(password, R.id.password_entry_enter_button);
        // dialog throws if no change-PIN dialog is added, so reaching the assert already means the
        // restored password dialog worked.
        assertNotNull(dialog(fragments, ChangePinDialogFragment.class));
    }

    private Dialog dialog(FragmentManager fragments, Class<? extends DialogFragment> type) {
        // Idling first lets pending fragment transactions commit, so a dialog shown by the last
        // click is already listed.
        tablet.idle();
        for (Fragment fragment : fragments.getFragments()) {
            // isAdded skips fragments that are still listed but no longer attached; the first
            // added match of the type wins.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        // The message names the missing type, which tells at a glance which step of the flow
        // failed.
        throw new AssertionError("no " + type.getSimpleName() + " is shown");
    }

    private void click(Dialog dialog, int button) {
        // assertNotNull gives a plain failure here instead of a NullPointerException from
        // findViewById.
        assertNotNull(dialog);
        dialog.findViewById(button).performClick();
        // Idling after the click runs whatever the click posted, such as opening the next dialog.
        tablet.idle();
    }

    private static void enterPin(View pinEntry, String pin) {
        // Boxes are filled one character each in this order, so 2580 puts 2, 5, 8 and 0 into boxes
        // one to four. The PIN must have at least four characters, or substring throws, and any
        // characters past the fourth are ignored.
        int[] digits = {R.id.pinValue1, R.id.pinValue2, R.id.pinValue3, R.id.pinValue4};
        for (int i = 0; i < digits.length; i++) {
            ((EditText) pinEntry.findViewById(digits[i])).setText(pin.substring(i, i + 1));
        }
    }

    private String masterPinOnServer() {
        try {
            // MRAException becomes AssertionError so that a failed server read fails the test,
            // including from inside a wait.
            return tablet.inject(MRAWebService.class).getParentalControls().getMasterUser().getPin();
        } catch (MRAException e) {
            throw new AssertionError(e);
        }
    }
}
