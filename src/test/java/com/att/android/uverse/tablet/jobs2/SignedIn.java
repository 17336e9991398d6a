package com.att.android.uverse.tablet.jobs2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.account.LoginActivity;

/**
 * Test helper: the tablet app started by its launcher and signed in on its login screen against
 * the MRA stand-in (TabletApp), up to the moment it opens the home screen.
 */
final class SignedIn {

    private SignedIn() {
    }

    static TabletApp tablet() throws Exception {
        return signIn(TabletApp.pointedAtStandIn());
    }

    static TabletApp signIn(TabletApp tablet) {
        tablet.launch(new Intent(Intent.ACTION_MAIN));
        LoginActivity login = tablet.next(LoginActivity.class);
        tablet.signIn(login, TabletApp.MEMBER, TabletApp.PASSWORD);
        tablet.waitFor("the home screen", () -> {
            Intent next = shadowOf(tablet.app).peekNextStartedActivity();
            return next != null && NavigationDrawerActivity.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(tablet.app).getNextStartedActivity();
        return tablet;
    }
}
