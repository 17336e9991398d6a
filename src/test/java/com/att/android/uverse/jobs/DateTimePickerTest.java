/*
 * Tests DateTimePickerActivity, which the guide's time bar opens, and the guide's handling of what
 * it returns. The first test follows the real path. The guide asks for the picker with a result,
 * and the picker is built from that same intent. The test picks the second day at prime time and
 * passes the result intent back to the guide, then waits for the time bar to show 8:00 PM. The
 * second test builds the picker directly with a Chicago time zone and an unreadable guide time and
 * date. It checks the fallback to the current moment, the spinner sizes, prime time in that zone,
 * and that cancelling returns no result.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.BrowseGuideActivity;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.testing.PhoneTestSupport;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.widget.DateTimePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import stubs.mra.MraServer;

/** The date/time picker the guide's time bar opens: it hands back the moment picked as a Calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class DateTimePickerTest {
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
    }

    @After
    public void tearDown() {
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theGuideJumpsToTheDayAndTimePicked() {
        PrimaryGuideActivity menu = PhoneTestSupport.menu(PhoneJobs.signIn(), R.id.options_menu_item_browse, PrimaryGuideActivity.class);
        PhoneTestSupport.clickRow(menu, R.id.browse_list, 0);
        BrowseGuideActivity guide = PhoneTestSupport.next(menu, BrowseGuideActivity.class);
        // The rows are awaited first so the time bar shows the guide's time before it is clicked.
        PhoneTestSupport.awaitRows(guide, android.R.id.list);
        guide.findViewById(R.id.guide_time_bar).performClick();
        // Robolectric records the startActivityForResult call instead of launching it; the
        // recorded intent names the picker and carries the guide's extras.
        ShadowActivity.IntentForResult asked = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(DateTimePickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        DateTimePickerActivity picker = Robolectric.buildActivity(DateTimePickerActivity.class, asked.intent).setup().get();
        Spinner dates = picker.findViewById(R.id.datetime_date_spinner);
        Spinner times = picker.findViewById(R.id.datetime_time_spinner);
        // it opens on what the guide shows
        assertEquals(text(guide, R.id.time_bar_time_1), times.getSelectedItem().toString());
        assertEquals(text(guide, R.id.time_bar_day_1), dates.getSelectedItem().toString());

        // Index 1 is the day after the first one listed.
        dates.setSelection(1);
        picker.findViewById(R.id.datetime_primeTimeButton).performClick();
        assertEquals("8:00 PM", times.getSelectedItem().toString());
        picker.findViewById(R.id.datetime_doneButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result travels as a serializable GregorianCalendar under "TimeSelection", here at
        // 20:00.
        GregorianCalendar picked = (GregorianCalendar) shadowOf(picker).getResultIntent().getSerializableExtra("TimeSelection");
        assertEquals(20, picked.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, picked.get(Calendar.MINUTE));

        // Hands the picker's result to the guide as if the picker had returned it, paired with the
        // original request intent.
        shadowOf(guide).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await("the guide at the picked time", () -> text(guide, R.id.time_bar_time_1).equals("8:00 PM"));
        assertEquals(FormatDate.getFormattedDate(picked.getTime()), text(guide, R.id.time_bar_day_1));
        PhoneTestSupport.show(guide);
    }

    @Test
    public void unknownGuideTimeFallsBackToNowCentralPrimeTimeIsSevenAndCancelPicksNothing() {
        // "25:00" is not a valid time and "Someday" is not a listed date, so both spinners have to
        // fall back.
        Intent intent = new Intent(PhoneTestSupport.app(), DateTimePickerActivity.class)
                .putExtra(DateTimePickerActivity.EXTRA_TIME_ZONE, TimeZone.getTimeZone("America/Chicago"))
                .putExtra(DateTimePickerActivity.EXTRA_SET_GUIDE_TIME, "25:00")
                .putExtra(DateTimePickerActivity.EXTRA_SET_GUIDE_DATE, "Someday");
        DateTimePickerActivity picker = Robolectric.buildActivity(DateTimePickerActivity.class, intent).setup().get();
        Spinner dates = picker.findViewById(R.id.datetime_date_spinner);
        Spinner times = picker.findViewById(R.id.datetime_time_spinner);
        assertEquals(0, dates.getSelectedItemPosition());
        Calendar now = new GregorianCalendar(TimeZone.getTimeZone("America/Chicago"));
        // Times sit in half-hour slots, index = hour × 2 + minute / 30, so 14:45 gives 29; the
        // delta of 1 allows for a slot boundary passing between setup and this check.
        assertEquals(now.get(Calendar.HOUR_OF_DAY) * 2 + now.get(Calendar.MINUTE) / 30, times.getSelectedItemPosition(), 1);
        assertEquals(14, dates.getCount());
        // 14 days in the date spinner and 48 half-hour slots in a day.
        assertEquals(48, times.getCount());

        picker.findViewById(R.id.datetime_primeTimeButton).performClick();
        // Slot 38 is 19:00 (38 / 2), so prime time in this zone is 7 PM rather than the 8 PM seen
        // in the first test.
        assertEquals(38, times.getSelectedItemPosition());
        picker.findViewById(R.id.datetime_cancelButton).performClick();
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Cancel sets RESULT_CANCELED and attaches no result intent, so the guide gets no time.
        assertNull(shadowOf(picker).getResultIntent());
    }
}
