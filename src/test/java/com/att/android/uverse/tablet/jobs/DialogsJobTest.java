/*
 * Tests the offer to uninstall an older tablet app. The setup signs in and registers a package
 * under the old app's name with Robolectric's shadow package manager. The test opens the home
 * screen once and expects no UniversalVersionAvailableDialogFragment on that first login. It
 * finishes that screen, clears the recorded starts and opens home again. This time the dialog must
 * be present. Pressing its positive button must start an ACTION_UNINSTALL_PACKAGE intent whose
 * data is the old app's package URI.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.UniversalVersionAvailableDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Informational dialogs — a returning user who still has the old tablet app installed is
 * offered to uninstall it when the home screen opens; on the first login it is not offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class DialogsJobTest {

    /**
     * The setup registers this package name and the last assertion expects it in the uninstall
     * URI, so the two must match.
     */
    private static final String OLD_TABLET_APP = "com.att.labs.uversetv.android.tablet";

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        PackageInfo old = new PackageInfo();
        old.packageName = OLD_TABLET_APP;
        // Only the package name is filled in, because the test checks the uninstall intent against
        // that name alone.
        shadowOf(tablet.app.getPackageManager()).installPackage(old);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void aReturningUserWithTheOldTabletAppIsOfferedToUninstallIt() {
        NavigationDrawerActivity firstHome = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        assertNull("not on the first login", firstHome.getSupportFragmentManager().findFragmentByTag(UniversalVersionAvailableDialogFragment.TAG));
        firstHome.finish();
        // Clearing the starts made by the first home screen makes getNextStartedActivity below
        // return the intent started by the dialog button.
        shadowOf(tablet.app).clearNextStartedActivities();

        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        // The fragment is looked up only after idling, so work the second home screen queued on
        // the looper has already run.
        tablet.idle();
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(UniversalVersionAvailableDialogFragment.TAG);
        ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tablet.idle();

        Intent uninstall = shadowOf(tablet.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // The data is expected as a package: URI, e.g. "package:" followed by the registered name.
        assertEquals("package:" + OLD_TABLET_APP, uninstall.getDataString());
    }
}
