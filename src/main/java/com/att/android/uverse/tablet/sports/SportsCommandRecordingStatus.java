/*
 * Reports the DVR status of a list of shows back to the page. The constructor unpacks a JSON
 * array, carried as a string under {"json":{"value":...}}, into SportsShow entries. performAction
 * looks each entry up through DataManager by start time and channel and maps the DVR state to the
 * page's numeric code. It then calls utvcallback_NotifyRecordingStatus through loadUrl once for
 * each show with a reportable status. Shows with no recording, or whose recording is conflicted or
 * not scheduled, produce no call.
 */
package com.att.android.uverse.tablet.sports;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks whether the listed shows are scheduled, recording or recorded and sends
 * each status to JS with the utvcallback_NotifyRecordingStatus call.
 */
@Instrumented
public class SportsCommandRecordingStatus extends SportsCommand {

    private static final String TAG = "SportsCommandRecordingStatus";

    /**
     * The arguments are, in order: show id, the start time string as received, channel number and
     * status code. All are quoted, and only the date string needs escaping because the others are
     * ints.
     */
    private static final String RECORDING_URL
            = "javascript:utvcallback_NotifyRecordingStatus('%1$s', '%2$s', '%3$s', '%4$s');";

    private static final String JSON_ARRAY = "json";

    private static final String JSON_START_TIME = "start_time";
    private static final String JSON_CHANNEL_NUMBER = "chan_num";
    private static final String JSON_SHOW_ID = "show_id";

    @Inject
    private DataManager dataManager;

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /**
     * Empty until parse assigns a list, so if the outer JSON fails, performAction has nothing to
     * do.
     */
    private List<SportsShow> shows = Collections.emptyList();

    /**
     * Codes sent to the page: 0 scheduled, 1 recorded, 2 recording now.
     */
    private static enum RecordingStatus {
        SCHEDULED(0),
        COMPLETED(1),
        STARTED(2);

        int status; // The status that the JS understands
        RecordingStatus(int status) {
            this.status = status;
        }
    }

    SportsCommandRecordingStatus(FragmentActivity activity, String json) {
        super(activity, json);

        try {
            parse(json);
        }
        catch (JSONException e) {
            Log.e(TAG, "Unable to parse JSON commands from string: " + json, e);
            return;
        }
    }

    @Override
    public void performAction(WebView webView) {
        for (SportsShow show : shows) {
            performAction(show, webView);
        }
    }

    // Calls the recording changed callback if values are supplied
    private void performAction(SportsShow show, WebView webView) {
        DVRShow dvrShow = getDVRShow(show.startTime, show.tunerPosition);
        if (dvrShow == null) {
            Log.d(TAG, "No recording found for show with start time: "
                    + show.startTime + " tuner posiiton: " + show.tunerPosition);
            return;
        }

        // -1 means the status is not reported.
        int recordingStatus = getRecordingStatus(dvrShow);

        if (recordingStatus == -1) {
            return;
        }

        // The start string is passed back as received rather than as the parsed seconds, so the
        // page gets the exact text it sent.
        String cmd = String.format(
                RECORDING_URL,
                show.showID,
                escapeJsString(show.originalDate),
                show.tunerPosition,
                recordingStatus);

        Log.i(TAG, "Loading the following url: " + cmd);
        webView.loadUrl(cmd);
    }

    // Escapes a value so it stays inside a single quoted JS string argument
    private static String escapeJsString(String value) {
        // Null becomes an empty argument rather than the text "null" that String.format would
        // insert.
        if (value == null) {
            return "";
        }
        // Backslash is replaced first so that the backslashes added by later replacements are not
        // doubled. Quotes, line breaks and U+2028/U+2029 would otherwise end or break the literal.
        // % becomes the JS escape \x25 so no percent sign goes into the javascript: URL. For
        // example, O'Neil becomes O\'Neil.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
                .replace("%", "\\x25");
    }

    // Returns the recording status to send back to JS.
    // Returns -1 if the DVRShow is conflicted or not scheduled
    private int getRecordingStatus(DVRShow show) {
        RecordingStatus status = null;

        switch (show.getRecStatus()) {
            case Recorded:
                status = RecordingStatus.COMPLETED;
                break;
            case Scheduled:
                status = RecordingStatus.SCHEDULED;
                break;
            case Conflicted:
            case All:
            case NotScheduled: // Not scheduled means it's not recording
            case Nil:
                return -1;
        }

        // If it's recording now, override scheduled
        if (recordingNow(show)) {
            status = RecordingStatus.STARTED;
        }

        return status.status;
    }

    // Returns true if the DVRShow is currently recording
    private boolean recordingNow(DVRShow show) {
        if (show == null) {
            return false;
        }

        Long startTime = show.getStartTime();
        Long endTime = show.getEndTime();

        // A missing or non-positive start or end counts as not recording.
        boolean validStart = startTime != null && startTime > 0;
        boolean validEnd = endTime != null && endTime > 0;

        if (!validStart || !validEnd) {
            return false;
        }

        // The current time in seconds is compared inclusively at both ends. For example, with
        // start 1000 and end 2000, a current time of 2000 still counts as recording.
        long currentTime = FormatDateUtils.getTimeInMillis() / 1000L;
        if (currentTime >= startTime && currentTime <= endTime) {
            return true;
        }

        return false;
    }

    private DVRShow getDVRShow(long startTime, int tunerPosition) {
        return dataManager.getDVRShowForEPGShowBroadcast(startTime, tunerPosition);
    }

    private void parse(String json) throws JSONException{
        JSONObject jsonObject = JSONObjectInstrumentation.init(json);
        String jsonArrayValue = jsonObject.getJSONObject(JSON_ARRAY).getString(PARAM_VALUE);
        JSONArray jsonArray = JSONArrayInstrumentation.init(jsonArrayValue);

        // The list is replaced before the loop. If an element fails midway, the entries parsed
        // before it stay and are still reported.
        shows = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            shows.add(parseShow(jsonObject));
        }
    }

    private SportsShow parseShow(JSONObject jsonObject) throws JSONException {

        // Unlike the outer object, each element holds plain values, e.g.
        // {"start_time":"...","chan_num":5,"show_id":9}.
        String startTimeString = jsonObject.getString(JSON_START_TIME);
        Date startDate = parseDate(startTimeString);
        if (startDate == null) {
            // A bad date is turned into a JSONException so it stops parsing the same way a missing
            // key does.
            throw new JSONException("Unable to parse date: " + startTimeString);
        }
        // Converts milliseconds to epoch seconds, the unit passed to
        // getDVRShowForEPGShowBroadcast.
        long startTime = startDate.getTime() / 1000L;
        int chanNum = jsonObject.getInt(JSON_CHANNEL_NUMBER);
        int showId = jsonObject.getInt(JSON_SHOW_ID);

        return new SportsShow(startTime, chanNum, showId, startTimeString);
    }

    private Date parseDate(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            Log.e(TAG, "Unable to parse date: " + dateString, e);
        }

        return date;
    }

    /**
     * One requested show: the lookup keys (seconds and channel), the id echoed back to the page,
     * and the start string as received.
     */
    private class SportsShow {
        long startTime;
        int tunerPosition;
        int showID;
        String originalDate;

        SportsShow(long startTime, int tunerPosition, int showID, String originalDate) {
            this.startTime = startTime;
            this.tunerPosition = tunerPosition;
            this.showID = showID;
            this.originalDate = originalDate;
        }
    }

}
