/*
 * Opens the recording settings screen for the guide broadcast that matches a start time and
 * channel taken from the command JSON. The constructor parses the UTC start time into epoch
 * seconds and reads the channel number. performAction looks the broadcast up through DataManager.
 * If that lookup needs a database download, it repeats the lookup on the injected Executor through
 * FetchEPGShowBroadcastTask. Both paths end in getDVRShowAndRecord, which starts the activity or
 * logs when nothing matched.
 */
package com.att.android.uverse.tablet.sports;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.recording.settings.RecordSettingsNavigationActivity;
import com.att.android.uverse.tablet.usecase.recording_settings.main.GetShowRecordingSettingsUseCaseArgs;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the recording settings activity of the program with the start time and tuner position
 */
@Instrumented
public class SportsCommandRecord extends SportsCommand {

    private static final String TAG = "SportsCommandRecord";

    private static final String PARAM_START_TIME = "start_time";
    private static final String PARAM_TUNER_POSITION = "chan_num";

    /**
     * Milliseconds with no zone suffix; parseDate applies UTC explicitly.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    @Inject
    private Executor mExecutor;

    @Inject
    private DataManager dataManager;

    /**
     * Seconds since the epoch and the channel number. Both stay 0 if parsing stopped early.
     */
    private long startTime;
    private int tunerPosition;

    SportsCommandRecord(FragmentActivity activity, String json) {
        super(activity, json);

        try {
            parse(json);
        }
        catch (JSONException e) {
            Log.e(TAG, "Unable to parse record command", e);
            return;
        }

    }

    @Override
    public void performAction(WebView webView) {
        EPGShowBroadcast showBroadcast = null;
        try {
            showBroadcast = getEPGShow(startTime, tunerPosition);
        } catch (DatabaseDownloadException e) {
            Log.d(TAG, "Have to download a database. Sending to an async task.");
            FetchEPGShowBroadcastTask fetchEPGShowBroadcastTask = new FetchEPGShowBroadcastTask();
            // The long and int are boxed to Long and Integer here, which are the types
            // tryInBackground casts them back to. The result then reaches getDVRShowAndRecord from
            // onSucceed.
            AsyncTaskInstrumentation.executeOnExecutor(fetchEPGShowBroadcastTask, mExecutor, startTime, tunerPosition);
            return;
        }

        getDVRShowAndRecord(showBroadcast);
    }

    private void getDVRShowAndRecord(EPGShowBroadcast showBroadcast) {

        // A broadcast without an ID is treated like no match, so only a lookup that returns an ID
        // opens the settings screen.
        if (showBroadcast != null && showBroadcast.getBroadcastID() != null) {
            Intent intent = RecordSettingsNavigationActivity.newIntent(activity
                    , new GetShowRecordingSettingsUseCaseArgs(showBroadcast));
            activity.startActivity(intent);
        }
        else {
            Log.e(TAG, "Unable to show recording popup. Did not find show with startTime: "
                    + startTime + " and tuner position: " + tunerPosition);
        }
    }

    private void parse(String json) throws JSONException{
        JSONObject jsonObject = JSONObjectInstrumentation.init(json);
        String startTimeString = jsonObject.getJSONObject(PARAM_START_TIME).getString(PARAM_VALUE);
        Date date = parseDate(startTimeString);
        // An unparseable date returns before the channel is read. startTime and tunerPosition then
        // keep their default 0, and the later lookup uses those values.
        if (date == null) {
            Log.e(TAG, "Not showing recording popup. Could not parse date");
            return;
        }

        // getTime is in milliseconds. For example, a time one minute after the epoch gives 60000
        // ms and is stored as 60.
        startTime = date.getTime() / 1000L;

        tunerPosition = jsonObject.getJSONObject(PARAM_TUNER_POSITION).getInt(PARAM_VALUE);
    }

    private Date parseDate(String dateString) {
        // A new formatter is built per call. Text whose start doesn't fit the pattern raises
        // ParseException, which is logged and turned into a null return.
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


    private EPGShowBroadcast getEPGShow(long startTime, int tunerPosition) throws DatabaseDownloadException {
        return dataManager.getEPGShow(startTime, tunerPosition);
    }



    private class FetchEPGShowBroadcastTask extends AsyncTaskWithError<Object, Void, EPGShowBroadcast> {

        @Override
        protected EPGShowBroadcast tryInBackground(Object... params) throws Exception {
            long startTime = (Long) params[0];
            int tunerPosition = (Integer) params[1];
            return getEPGShow(startTime, tunerPosition);
        }

        @Override
        protected void onSucceed(EPGShowBroadcast epgShowBroadcast) {
            getDVRShowAndRecord(epgShowBroadcast);
        }

        @Override
        protected void onFail(Exception e) {
            Log.e(TAG, "Unable to get EPGShowbroadcast", e);
            // A failure still goes through getDVRShowAndRecord with null, so the same "not found"
            // log is written.
            getDVRShowAndRecord(null);
        }
    }


}
