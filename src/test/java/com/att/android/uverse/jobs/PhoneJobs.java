/*
 * Drives the phone app under Robolectric from its launch screen to the recordings screen, and
 * holds the gestures and list lookups the job tests share. login builds the launcher activity and
 * takes the login screen it starts. showcase fills in and submits the credentials and waits for
 * the sign-in task to clear. signIn goes on from there through the showcase and sync screens.
 * rowWith searches each adapter row's view tree for a text, and clickRowWith taps the row it
 * finds.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.account.DVRSyncActivity;
import com.att.android.uverse.activities.account.FeatureShowcaseActivity;
import com.att.android.uverse.activities.account.LaunchActivity;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.testing.PhoneTestSupport;

import org.robolectric.Robolectric;

/** The phone app from its launcher to the first screen after sign-in (on PhoneTestSupport). */
public final class PhoneJobs {
    private PhoneJobs() {
    }

    public static RecordingsActivity signIn() {
        return signIn(login());
    }

    /** The login screen the launcher opens. */
    public static LoginActivity login() {
        return next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), LoginActivity.class);
    }

    /**
     * Each screen is taken from the one before it, so the order login, showcase continue, sync,
     * recordings must hold.
     */
    public static RecordingsActivity signIn(LoginActivity login) {
        FeatureShowcaseActivity showcase = showcase(login);
        showcase.findViewById(R.id.feature_showcase_continue).performClick();
        DVRSyncActivity sync = next(showcase, DVRSyncActivity.class);
        return next(sync, RecordingsActivity.class);
    }

    /** Signed in from the login screen as far as the feature showcase. */
    public static FeatureShowcaseActivity showcase(LoginActivity login) {
        ((EditText) login.findViewById(R.id.memberID)).setText(PhoneTestSupport.USER);
        ((EditText) login.findViewById(R.id.password)).setText(PhoneTestSupport.PASSWORD);
        login.findViewById(R.id.loginButton).performClick();
        // The main looper is idled after the tap so the click's posted work runs; the wait then
        // ends once the login screen's sign-in task field is cleared, and only then is the
        // showcase screen taken.
        idle();
        await("sign-in", () -> login.authenticateAsyncTask == null);
        return next(login, FeatureShowcaseActivity.class);
    }

    /** Draws the zig-zag on the screen's hidden gesture overlay. */
    public static void zigZag(Activity activity) {
        View overlay = activity.findViewById(R.id.hidden_preferences_gestureOverlayView);
        // The five corners make four legs, each cut into ten moves, so forty ACTION_MOVE events
        // follow the down; for example, the fifth step of the first leg lands at (50, 100).
        float[][] corners = {{0, 0}, {100, 200}, {200, 0}, {300, 200}, {400, 0}};
        long down = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        long t = down;
        for (int c = 1; c < corners.length; c++) {
            for (int i = 1; i <= 10; i++) {
                float x = corners[c - 1][0] + (corners[c][0] - corners[c - 1][0]) * i / 10f;
                float y = corners[c - 1][1] + (corners[c][1] - corners[c - 1][1]) * i / 10f;
                // Each move is 10 ms after the one before, so the last one has event time down +
                // 400, which the up event reuses; every event keeps the down time as its gesture
                // start.
                overlay.dispatchTouchEvent(MotionEvent.obtain(down, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        overlay.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 400, 0, 0));
        idle();
    }

    /** The position of the list row that shows the text. */
    public static int rowWith(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (shows(adapter.getView(i, null, list), text)) {
                return i;
            }
        }
        // fail throws, so the -1 is never returned; it is there only so the method compiles.
        fail("no row shows " + text);
        return -1;
    }

    /**
     * Searches the view tree depth first: a TextView whose text equals the string matches, and a
     * ViewGroup matches when any descendant does.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the row of the screen's list that shows the text. */
    public static void clickRowWith(Activity activity, String text) {
        ListView list = activity.findViewById(android.R.id.list);
        int row = rowWith(list, text);
        // The clicked view is a fresh one from the adapter, not the row on screen, passed with the
        // row's position and item id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        idle();
    }
}
