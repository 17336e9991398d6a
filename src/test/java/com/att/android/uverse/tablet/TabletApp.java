package com.att.android.uverse.tablet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.att.android.uverse.R;
import com.att.android.uverse.app.BuildConfig;
import com.att.android.uverse.tablet.activities.account.LaunchActivity;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import roboguice.RoboGuice;
import stubs.mra.MraServer;

/**
 * Test helper: the tablet app as its launcher starts it, against the MRA stand-in. The app's
 * services run when it starts them; waits idle the main looper until the app has done what is
 * awaited.
 */
public final class TabletApp {

    public static final String MEMBER = "tablet.user@example.com";
    public static final String PASSWORD = "Secret-1";

    private static final long WAIT_MS = 60000;

    public final MraServer mra;
    public final Application app;

    private TabletApp(MraServer mra) {
        this.mra = mra;
        this.app = RuntimeEnvironment.getApplication();
        // what the manifest's Firebase provider does at app start
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        LiveAppSettingsManager settings = inject(LiveAppSettingsManager.class);
        settings.setWebServerURL(mra.baseUrl());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // the one manifest serves three apps: the installed package carries the tablet build's version
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = BuildConfig.VERSION_NAME;
        installed.setLongVersionCode(BuildConfig.VERSION_CODE);
        // a device with room for the guide and VOD databases (1 GB free)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
    }

    /** The app pointed at a fresh MRA stand-in with the sample data. */
    public static TabletApp pointedAtStandIn() throws Exception {
        return pointedAtStandIn(Paths.get(TabletApp.class.getResource("/stubs/mra/guide.json").toURI()).getParent());
    }

    /** The app pointed at a fresh MRA stand-in with the data in the given folder. */
    public static TabletApp pointedAtStandIn(Path data) throws Exception {
        return new TabletApp(MraServer.start(data));
    }

    public <T> T inject(Class<T> type) {
        return RoboGuice.getInjector(app).getInstance(type);
    }

    /** Starts the launcher activity and returns it once it has sent the user on. */
    public LaunchActivity launch(Intent intent) {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        waitFor("the launch screen to move on", () -> shadowOf(app).peekNextStartedActivity() != null);
        return controller.get();
    }

    /** Idles the main looper until the activity the app started last is one of the given class. */
    public void waitForStarted(Class<? extends Activity> type) {
        waitFor(type.getSimpleName() + " to be started", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
    }

    /** Builds and starts the activity the app started last. */
    public <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** Builds and starts the activity the app started last, handing back its lifecycle. */
    public <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", started);
        if (!type.getName().equals(started.getComponent().getClassName())) {
            fail("started " + started.getComponent().getClassName() + ", not " + type.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        idle();
        return controller;
    }

    /** Runs the services the app started, as the system would. */
    public void runStartedServices() {
        ShadowApplication shadow = shadowOf(app);
        for (Intent intent = shadow.getNextStartedService(); intent != null; intent = shadow.getNextStartedService()) {
            runService(intent);
        }
        idle();
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in on the login screen the launcher opened. */
    public void signIn(Activity login, String member, String password) {
        ((EditText) login.findViewById(R.id.memberID)).setText(member);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        CheckBox agree = login.findViewById(R.id.login_license_agreement_check_box);
        if (agree != null && !agree.isChecked()) {
            agree.performClick();
        }
        login.findViewById(R.id.loginButton).performClick();
        idle();
        runStartedServices();
    }

    /** Idles the main looper, and lets background work finish, until the condition holds. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.yield();
        }
    }

    /** Runs what the main looper has due, letting 50 ms pass (animations and short delays move on). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts a screen shows, in order (the hint of an empty field in parentheses). */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a view and the views inside it show, as {@link #texts(Activity)} gives them. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                texts.add("(" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public void close() {
        mra.close();
    }
}
