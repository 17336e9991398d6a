/*
 * Checks the guide's jump-to-channel keypad. The setup signs in and waits until the application
 * reports it is initialized. The test opens the guide from the drawer, presses the jump button and
 * takes the newest popup window as the keypad. If no digit keys are showing, it first switches the
 * keypad's mode. It types 0 then 9, reads the four tuner boxes left to right, presses Go and
 * expects the popup to be closed.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The guide's jump to channel: the keypad fills the tuner boxes right-aligned, and Go closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class GuideRulesTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        tablet.waitFor("channels, parental controls and favourites", ((ATTUverseAndroidApplication) tablet.app)::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void theJumpKeypadEntersAChannelNumber() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.list_drawer)).performItemClick(null, 1, 1);
        tablet.idle();
        home.findViewById(R.id.jump_to_channel_filter_button).performClick();
        tablet.idle();
        // The keypad is read as the newest popup window the app has shown, so it must be the one
        // the jump button opened.
        PopupWindow jump = shadowOf(tablet.app).getLatestPopupWindow();
        View keypad = jump.getContentView();
        // The keypad can open in a mode without digit keys, and the mode button switches it before
        // any digit is pressed.
        if (keypad.findViewById(R.id.jumpToChannel_keypad9) == null) {
            keypad.findViewById(R.id.jumpToChannel_modeButton).performClick();
            tablet.idle();
        }
        keypad.findViewById(R.id.jumpToChannel_keypad0).performClick();
        keypad.findViewById(R.id.jumpToChannel_keypad9).performClick();
        // Pressing 0 and then 9 gives "0","0","0","9": the digits fill from the right and the
        // boxes to the left show 0.
        assertEquals(Arrays.asList("0", "0", "0", "9"), digits(keypad));

        keypad.findViewById(R.id.jumpToChannel_keypadButtonGo).performClick();
        tablet.idle();
        // Go must dismiss the popup, which the test checks after idling.
        assertFalse(jump.isShowing());
    }

    /**
     * Reads the four tuner boxes in order from first digit to fourth, as the keypad shows them.
     */
    private static List<String> digits(View keypad) {
        int[] boxes = {R.id.tunerPositionBoxes_firstDigit, R.id.tunerPositionBoxes_secondDigit,
                R.id.tunerPositionBoxes_thirdDigit, R.id.tunerPositionBoxes_fourthDigit};
        String[] shown = new String[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            shown[i] = ((TextView) keypad.findViewById(boxes[i])).getText().toString();
        }
        return Arrays.asList(shown);
    }
}
