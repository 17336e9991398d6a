/*
 * Opens shows from the guide schedule and exercises their record actions, checking the result
 * against the DVR recordings the server returns. firstShowTomorrow uses the GuideScreensTest
 * helpers to reach a channel's schedule for tomorrow, picks the first broadcast starting at or
 * after midnight and waits until the detail screen shows its record buttons. recordings() keeps
 * only server recordings that contain a show titled "Meadow Friends". The tests record one
 * episode, a series, and an episode then a series from the schedule's icon, telling them apart by
 * Frequency.
 */
package com.att.android.uverse.jobs;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.browse.ShowDetailActivity;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.testing.PhoneTestSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.mra.MraServer;

/** A show's details from the kids channel's schedule, and its record actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class ShowRecordTest {
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        // The server is started by the shared support class and closed only after background work
        // has finished.
        mra = PhoneTestSupport.startMra();
    }

    @After
    public void tearDown() {
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    /** The details of the kids channel's first show tomorrow (the channel shows one series all day). */
    private static ShowDetailActivity firstShowTomorrow() {
        return firstShowTomorrow(GuideScreensTest.guideMenu(), "Meadow Kids");
    }

    /** The details of the channel's first show tomorrow, from the guide menu's channel list. */
    static ShowDetailActivity firstShowTomorrow(PrimaryGuideActivity menu, String channel) {
        ListView list = GuideScreensTest.tomorrowsSchedule(menu, channel).getListView();
        // the guide's days are the account's time zone's
        Calendar midnight = com.att.android.uverse.util.FormatDate.getCalendar();
        // Seconds are zeroed but milliseconds are not; the division by 1000 below drops them, so
        // the bound is exactly tomorrow's midnight in seconds.
        midnight.add(Calendar.DATE, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        int row = 0;
        // Skips rows that are not broadcasts and broadcasts before midnight; the loop has no upper
        // bound, so the schedule must contain such a broadcast.
        while (!(list.getAdapter().getItem(row) instanceof EPGShowBroadcast
                && ((EPGShowBroadcast) list.getAdapter().getItem(row)).getStartTime() >= midnight.getTimeInMillis() / 1000)) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        // The list's context is the schedule activity, which is where the detail screen is started
        // from.
        ShowDetailActivity detail = next((android.app.Activity) list.getContext(), ShowDetailActivity.class);
        Button record = detail.findViewById(R.id.show_details_large_action_button);
        // The action buttons are filled in once the show has loaded, so both visibility and a
        // non-empty label are awaited.
        await("the record actions", () -> record.getVisibility() == View.VISIBLE && record.getText().length() > 0);
        show(detail);
        return detail;
    }

    private List<DVRecording> recordings() throws Exception {
        List<DVRecording> out = new ArrayList<>();
        for (DVRecording r : PhoneTestSupport.app().getMRAWebService().getDvrRecordings().getRecordings()) {
            for (DVRShow s : r.getShows()) {
                // Break keeps a recording with several matching shows from being added twice.
                if ("Meadow Friends".equals(s.getTitle())) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    @Test
    public void recordsThisEpisode() throws Exception {
        ShowDetailActivity detail = firstShowTomorrow();
        Button record = detail.findViewById(R.id.show_details_large_action_button);
        assertEquals(detail.getString(R.string.show_details_record_this_episode), record.getText().toString());
        record.performClick();
        // The label switching to cancel marks the recording as stored; the server must then hold
        // exactly one, recorded once.
        await("cancel offered", () -> detail.getString(R.string.show_details_cancel_this_show).contentEquals(record.getText()));
        List<DVRecording> kept = recordings();
        assertEquals(1, kept.size());
        assertEquals(Frequency.Once, kept.get(0).getFrequency());
    }

    @Test
    public void recordsTheSeries() throws Exception {
        ShowDetailActivity detail = firstShowTomorrow();
        Button series = detail.findViewById(R.id.show_details_left_action_button);
        assertEquals(detail.getString(R.string.show_details_record_series), series.getText().toString());
        series.performClick();
        // recordings() throws a checked exception, so the polling lambda wraps it in an
        // AssertionError.
        await("the series recorded", () -> {
            try {
                return recordings().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A series recording has any frequency other than Once.
        assertTrue(recordings().get(0).getFrequency() != Frequency.Once);
    }

    @Test
    public void theScheduleIconRecordsTheEpisodeThenTheSeries() throws Exception {
        ListView list = GuideScreensTest.tomorrowsSchedule(GuideScreensTest.guideMenu(), "Meadow Kids").getListView();
        // Searches from the end for the last broadcast row, skipping trailing rows of other kinds.
        int last = list.getAdapter().getCount() - 1;
        while (!(list.getAdapter().getItem(last) instanceof EPGShowBroadcast)) {
            last--;
        }
        final int row = last;
        // The row view is rebuilt on every call, so the icon reflects the adapter's current state
        // rather than a view that may be stale.
        Supplier<ImageView> icon = () -> list.getAdapter().getView(row, null, list).findViewById(R.id.sched_recordingIconImageView);
        icon.get().performClick();
        // The drawable is identified by the resource id it was created from; the first tap records
        // the episode.
        await("the episode recorded", () -> shadowOf(icon.get().getDrawable()).getCreatedFromResId() == R.drawable.recording);
        icon.get().performClick();
        await("the series recorded", () -> shadowOf(icon.get().getDrawable()).getCreatedFromResId() == R.drawable.recording_series);
        // The second tap on the same icon turns the episode into a series recording.
        assertTrue(recordings().get(0).getFrequency() != Frequency.Once);
    }
}
