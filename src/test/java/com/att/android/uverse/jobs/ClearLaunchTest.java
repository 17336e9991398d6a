/*
 * Checks that ClearLaunchActivity is already finishing once set up, and that the start chain then
 * goes on to LaunchActivity and from there to LoginActivity.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static org.junit.Assert.assertTrue;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.activities.ClearLaunchActivity;
import com.att.android.uverse.activities.account.LaunchActivity;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.testing.PhoneTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The clearing launcher: it hands over to the launch screen, which opens the login, and leaves no screen of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class ClearLaunchTest {

    @Test
    public void handsOverToTheLaunchScreenAndLeavesTheBackStack() {
        // This is set before the activity is built, because the hand-over happens during setup.
        PhoneTestSupport.runServicesLikeAndroid();
        ClearLaunchActivity clear = Robolectric.buildActivity(ClearLaunchActivity.class).setup().get();
        assertTrue(clear.isFinishing());
        // The nested next calls check both hops in order: clearing to launch, then launch to
        // login.
        next(next(clear, LaunchActivity.class), LoginActivity.class);
    }
}
