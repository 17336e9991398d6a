/*
 * Maps the numeric "cmd" value of a JSON message to a concrete SportsCommand. getCommand reads the
 * id, looks it up in CommandType and builds the matching subclass. It hands that subclass the same
 * JSON string, so each command parses its own parameters from it. Callers receive null when the
 * JSON can't be read or when no command handles the id.
 */
package com.att.android.uverse.tablet.sports;

import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;

/**
 * Parses json commands and returns the proper sports command.
 */
@Instrumented
public class SportsCommandFactory {

    private static final String TAG = "SportsCommandFactory";

    private static final String COMMAND_OBJECT = "cmd";
    private static final String COMMAND_VALUE = "value";

    /**
     * Ids the page sends; 3 has no entry, so it resolves to null.
     */
    private static enum CommandType {
        OPEN(1),
        CLOSE(2),
        CHANNEL_CHANGE(4),
        RECORD(5),
        TUNE_URL(6),
        DISPLAY_UGUIDE(7),
        TWITTER(8),
        RECORDING_STATUS(9),
        TRACKING(10);

        int id;

        CommandType(int id) {
            this.id = id;
        }

        /**
         * Linear search over the constants that returns null for any id not listed, including the
         * -1 left by a parse failure.
         */
        static CommandType getCommandType(int id) {
            for (CommandType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * @param activity The FragmentActivity to use
     * @param json the json that describes what action to perform
     * @return the SportsCommand to perform the action
     */
    public static SportsCommand getCommand(FragmentActivity activity, String json) {
        // Stays -1 if parsing fails; no CommandType has that id, so the method returns null below.
        int commandNumber = -1;
        try {
            commandNumber = JSONObjectInstrumentation.init(json).getJSONObject(COMMAND_OBJECT).getInt(COMMAND_VALUE);
        }
        catch (JSONException e) {
            Log.e(TAG, "Unable to determine JSON command", e);
        }

        CommandType type = CommandType.getCommandType(commandNumber);
        if (type == null) {
            return null;
        }
        switch(type) {
            case OPEN:
                return new SportsCommandOpen(activity, json);
            case CLOSE:
                return new SportsCommandClose(activity, json);
            case CHANNEL_CHANGE:
                return new SportsCommandChannelChange(activity, json);
            case RECORD:
                return new SportsCommandRecord(activity, json);
            case TUNE_URL:
                return new SportsCommandOpenURL(activity, json);
            case TWITTER:
                return new SportsCommandOpenTwitter(activity, json);
            case RECORDING_STATUS:
                return new SportsCommandRecordingStatus(activity, json);
            case TRACKING:
                return new SportsCommandTracking(activity, json);
            // DISPLAY_UGUIDE (7) has no case and lands here. For example, {"cmd":{"value":4}}
            // returns a SportsCommandChannelChange, while value 7 returns null.
            default:
                return null;
        }
    }
}
