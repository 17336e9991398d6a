package com.att.android.uverse.tablet.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.List;

import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.account.LoginActivity;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.google.inject.Key;

import injected.UseCaseProviderBindingAnnotation;
import org.robolectric.android.controller.ActivityController;
import roboguice.RoboGuice;

/**
 * Test helper: the tablet app started by its launcher and signed in on its login screen against
 * the MRA stand-in (TabletApp), up to the moment it opens the home screen.
 */
public final class SignedIn {

    private SignedIn() {
    }

    public static TabletApp tablet() throws Exception {
        return signIn(TabletApp.pointedAtStandIn());
    }

    public static TabletApp signIn(TabletApp tablet) {
        tablet.launch(new Intent(Intent.ACTION_MAIN));
        ActivityController<LoginActivity> screen = tablet.nextController(LoginActivity.class);
        LoginActivity login = screen.get();
        tablet.signIn(login, TabletApp.MEMBER, TabletApp.PASSWORD);
        // the launcher, left registered for the start-up events, opens the home screen too: once the
        // login screen has opened it and finished, no later start of it is left to come
        tablet.waitFor("the login screen to finish", login::isFinishing);
        // as the system does with a finished screen: it no longer hears the app's broadcasts
        screen.pause().stop().destroy();
        tablet.waitForStarted(NavigationDrawerActivity.class);
        shadowOf(tablet.app).getNextStartedActivity();
        return tablet;
    }

    /** The use-case provider the screens inject (the one mapping each use case to its provider). */
    public static UseCaseProvider useCases(TabletApp tablet) {
        return RoboGuice.getInjector(tablet.app).getInstance(Key.get(UseCaseProvider.class, UseCaseProviderBindingAnnotation.class));
    }

    /** A screen (presenter) that records the names of the calls the app makes on it. */
    public static <T> T screen(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }
}
