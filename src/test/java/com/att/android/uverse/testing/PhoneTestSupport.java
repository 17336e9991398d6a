package com.att.android.uverse.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.mra.CacheMonitorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.mra.MraServer;

/**
 * Test helper for the phone app: starts the MRA stand-in with the sample guide
 * (src/test/resources/stubs/mra) and points the app at it through the app's own server-selection
 * broadcast (ATTUverseApplication.ACTION_UPDATE_SERVERS), follows the screens one activity to the
 * next, and reads what a screen shows.
 */
public final class PhoneTestSupport {
    public static final String USER = "alice@example.com";
    public static final String PASSWORD = "secret";
    /** The sample data's user without a VOD subscription. */
    public static final String NEWCOMER = "newcomer@example.com";

    private PhoneTestSupport() {
    }

    public static ATTUverseApplication app() {
        return (ATTUverseApplication) RuntimeEnvironment.getApplication();
    }

    private static final Map<String, Service> SERVICES = new HashMap<>();

    /**
     * Does what Android does with the app's own services, which Robolectric only records: a bound
     * CacheMonitorService hands out its LocalBinder, and intents passed to startService reach the
     * service's onStartCommand. It also counts the app's AsyncTasks (countBackgroundTasks: Robolectric
     * drops the count's executor after each test, so each test installs it here).
     */
    public static void runServicesLikeAndroid() {
        SERVICES.clear();
        countBackgroundTasks();
        // a device with room to spare (Robolectric's file systems report 0 bytes free)
        ShadowStatFs.registerStats(app().getFilesDir().getParentFile(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Intent bind = new Intent(app(), CacheMonitorService.class);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), CacheMonitorService.class), service(CacheMonitorService.class.getName()).onBind(bind));
    }

    private static Service service(String className) {
        return SERVICES.computeIfAbsent(className, name -> {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(name);
                return Robolectric.buildService(c).create().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The app's background tasks that have not yet ended. */
    private static final AtomicInteger TASKS = new AtomicInteger();

    /**
     * Runs the app's AsyncTasks one after another, as Android runs execute(), counting those not yet
     * ended. A task's result is posted to the main thread before the count drops. executeOnExecutor
     * lands here too, so tasks the app hands its own executor run in turn as well (in the phone app
     * only BroadcastListing does, which the phone tests never reach).
     */
    public static void countBackgroundTasks() {
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            TASKS.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    TASKS.decrementAndGet();
                }
            });
        });
    }

    /**
     * Waits until the app's background work has ended and the main thread has run what it handed
     * over, so that no work of a test ends inside the next one: the counted AsyncTasks, the guide's
     * show-state thread (BrowseGuideActivity), back waiting for work, and the download library's
     * transfer thread. The threads are looked at after the count and before the main thread, as a
     * task may start a thread, and a thread posts before it waits or ends. A test's tearDown calls
     * it before it stops the stand-in.
     */
    public static void awaitBackgroundWork() {
        await("the app's background work to end", () -> TASKS.get() == 0
                && Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> busy(t.getKey(), t.getValue()))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Whether the thread is one of the app's that may still post to the main thread. */
    private static boolean busy(Thread thread, StackTraceElement[] stack) {
        switch (thread.getName()) {
            case "mstblib-download":
                return true;
            case "ShowStateUpdate":
                return !(thread.getState() == Thread.State.WAITING && Arrays.toString(stack).contains("LinkedBlockingQueue.take"));
            default:
                return false;
        }
    }

    /** Delivers the intents the app passed to startService since the last call. */
    public static void deliverStartedServices() {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            // Robolectric lists bindService's intent here too: binding does not start a service
            if (i.getExtras() == null && i.filterEquals(new Intent(app(), CacheMonitorService.class))) {
                continue;
            }
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app().getPackageName())) {
                service(i.getComponent().getClassName()).onStartCommand(i, 0, 1);
            }
        }
    }

    /** Starts the stand-in and sends the app the server-selection broadcast naming it. */
    public static MraServer startMra() throws Exception {
        runServicesLikeAndroid();
        Path data = Paths.get(PhoneTestSupport.class.getResource("/stubs/mra/guide.json").toURI()).getParent();
        MraServer mra = MraServer.start(data);
        ATTUverseApplication.sendBroadcastUpdateServers(app(), mra.baseUrl(), null, null, null);
        idle();
        return mra;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        deliverStartedServices();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and lets background tasks run) until the condition holds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** The activity {@code from} starts next, created and resumed; fails if it is not {@code expected}. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        await(from.getClass().getSimpleName() + " to start an activity", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, started[0]).setup().get();
        idle();
        return activity;
    }

    /** Picks an item of the screen's options menu and follows to the activity it starts. */
    public static <T extends Activity> T menu(Activity from, int itemId, Class<T> expected) {
        // OptionsMenuUtils answers true for the items that navigate; the activity it starts tells
        shadowOf(from).clickMenuItem(itemId);
        return next(from, expected);
    }

    /** Waits until the list {@code listId} has rows. */
    public static void awaitRows(Activity activity, int listId) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        assertNotNull(list);
        await(activity.getResources().getResourceEntryName(listId) + " rows",
                () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** Taps row {@code position} of the list {@code listId}. */
    public static void clickRow(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        assertNotNull("list " + activity.getResources().getResourceEntryName(listId), list);
        View row = list.getAdapter().getView(position, null, (ViewGroup) list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Fails unless the view is shown with a size, inside its window. */
    public static void assertOnScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        String where = (v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId())) + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1];
        assertTrue(where, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= window.getWidth() && at[1] + v.getHeight() <= window.getHeight());
    }

    /** The texts the screen shows, in layout order (visible text views only). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            // the rows as the adapter makes them (a list lays its rows out only when drawn)
            Adapter a = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < Math.min(a.getCount(), 40); i++) {
                List<String> row = new ArrayList<>();
                collect(a.getView(i, null, (ViewGroup) v), row);
                if (!row.isEmpty()) {
                    out.add("[" + String.join(" / ", row) + "]");
                }
            }
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /** Prints the screen's name and texts; returns the texts. */
    public static List<String> show(Activity activity) {
        List<String> t = texts(activity);
        System.out.println("[phone] " + activity.getClass().getSimpleName() + ": " + String.join(" | ", t));
        return t;
    }
}
