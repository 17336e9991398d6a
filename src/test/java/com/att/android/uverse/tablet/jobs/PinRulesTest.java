/*
 * Opens ChangePinDialogFragment directly over the home screen, tries a three-digit PIN and then
 * two four-digit PINs that differ, and after each checks the dialog's error text against the app's
 * string resources. The test ends by reading the master PIN from the server to prove neither
 * attempt was sent. enterPins fills both entries and presses enter; enterPin leaves any box past
 * the string's length blank.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.account.ChangePinDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-PIN rules: a PIN must have four digits and be typed the same twice, else nothing is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class PinRulesTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // Setup waits for the app to finish loading, so the server read at the end sees real
        // parental-control accounts.
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void aShortOrMismatchedPinIsRefusedAndNotSent() throws MRAException {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // The dialog is created directly rather than through the forgot-PIN flow, since only its
        // input rules are under test.
        DialogFragment change = new ChangePinDialogFragment();
        change.show(home.getSupportFragmentManager(), "change");
        tablet.idle();
        Dialog pin = change.getDialog();
        TextView error = pin.findViewById(R.id.change_pin_error_message);

        // With 123 the fourth box stays blank in both entries, which gives the invalid-entry
        // message rather than the mismatch one.
        enterPins(pin, "123", "123");
        assertEquals(home.getString(R.string.parental_controls_set_pin_invalid_entry), error.getText().toString());
        // 1234 and 4321 are both four digits, so here only the mismatch rule can fail.
        enterPins(pin, "1234", "4321");
        assertEquals(home.getString(R.string.parental_controls_change_pin_mismatch_error), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        // The server still holds no PIN, which shows that neither refused entry was sent.
        assertEquals("", tablet.inject(MRAWebService.class).getParentalControls().getMasterUser().getPin());
    }

    private void enterPins(Dialog pin, String first, String second) {
        enterPin(pin.findViewById(R.id.pin_entry), first);
        enterPin(pin.findViewById(R.id.matching_pin_entry), second);
        // Enter is pressed after both entries are filled, and idling lets the dialog's response
        // appear before the error text is read.
        pin.findViewById(R.id.change_pin_enter_button).performClick();
        tablet.idle();
    }

    private static void enterPin(View pinEntry, String pin) {
        // For a PIN shorter than four, the remaining boxes are cleared, so 123 gives 1, 2, 3 and
        // an empty fourth box; characters past the fourth are ignored.
        int[] digits = {R.id.pinValue1, R.id.pinValue2, R.id.pinValue3, R.id.pinValue4};
        for (int i = 0; i < digits.length; i++) {
            ((EditText) pinEntry.findViewById(digits[i])).setText(i < pin.length() ? pin.substring(i, i + 1) : "");
        }
    }
}
