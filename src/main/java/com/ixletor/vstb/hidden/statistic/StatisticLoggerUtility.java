/*
 * Logs statistic events through the core logger, attaching each instance's extra parameters, a
 * timestamp, a combined console message and, for paired events, an elapsed time. The constructors
 * set up the shared extra-parameter map, optionally adding a media item under a fixed key, and a
 * synchronized map of start times. Every logStatisticEvent overload funnels into the map variant.
 * An event whose name ends with the start suffix records its time; a later event ending with
 * either of two end suffixes removes the matching start time and reports the difference in
 * milliseconds.
 */
package com.ixletor.vstb.hidden.statistic;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class StatisticLoggerUtility {
    public StatisticLoggerUtility() {
        this(null, new HashMap<String, Object>());
    }

    public StatisticLoggerUtility(Map<String, Object> extraParams) {
        this(null, extraParams);
    }

    public StatisticLoggerUtility(MediaItem mediaItem) {
        this(mediaItem, new HashMap<String, Object>());
    }

    /**
     * When extraParams is non-null, the caller's own map is stored, not a copy, and a non-null
     * mediaItem is put into it. Later changes the caller makes to that map therefore appear in
     * every event.
     */
    public StatisticLoggerUtility(MediaItem mediaItem, Map<String, Object> extraParams) {
        if (extraParams == null) {
            extraParams = new HashMap<String, Object>();
        }

        if (mediaItem != null) {
            extraParams.put(decodeString(10, '\uda8c', 0).intern(),
                            mediaItem);
        }

        mExtraParams = extraParams;
        // Each single put or remove on start times is synchronized, and the pairing in
        // logStatisticEvent relies only on single put and remove calls.
        mStartTimes = Collections.synchronizedMap(new HashMap<String, Date>());
    }

    public final void logStatisticEvent(String functionName, String message) {
        logStatisticEvent(functionName, message, (Map<String, Object>) null);
    }

    /**
     * A non-null error goes into a fresh per-call map, so it overrides an extra parameter stored
     * under the same key, like any caller parameter.
     */
    public final void logStatisticEvent(String functionName, String message, ErrorInfo error) {
        Map<String, Object> params = new HashMap<String, Object>();

        if (error != null) {
            params.put(decodeString(5, '\0', 10).intern(), error);
        }

        logStatisticEvent(functionName, message, params);
    }

    public final void logStatisticEvent(String functionName, String message, Map<String, Object> params) {
        // With no functionName only a warning carrying the message is written; no event is sent
        // and no start time is stored or consumed.
        if (functionName == null) {
            CoreManager.aLog().w(decodeString(73, '\ubc5d', 15).intern(), message);
            return;
        }

        if (message == null) {
            message = decodeString(25, '\0', 88).intern();
        }

        String consolLogMessage = functionName + decodeString(2, '\0', 113).intern() + message;
        Map<String, Object> connectivaLogParams = new HashMap<String, Object>();
        Date now = new Date();

        connectivaLogParams.put(decodeString(11, '\u52e8', 115).intern(), functionName);
        connectivaLogParams.put(decodeString(9, '\u24cd', 126).intern(), now);
        connectivaLogParams.put(decodeString(11, '\u3b55', 135).intern(), consolLogMessage);

        String firstEventName = null;

        // An end event's start name is the text before the last occurrence of the end suffix plus
        // the start suffix. The first branch takes precedence if both end suffixes match.
        if (functionName.endsWith(decodeString(8, '\0', 179).intern())) {
            firstEventName = functionName.substring(0, functionName.lastIndexOf(decodeString(8, '\0', 179).intern()))
                    + decodeString(5, '\ud866', 174).intern();
        }
        else if (functionName.endsWith(decodeString(6, '\uab7b', 187).intern())) {
            firstEventName = functionName.substring(0, functionName.lastIndexOf(decodeString(6, '\uab7b', 187).intern()))
                    + decodeString(5, '\ud866', 174).intern();
        }

        Date firstEventDate = null;

        if (firstEventName != null) {
            // remove, not get, so each start time is consumed by at most one end event; a repeated
            // end event for the same name carries no duration.
            firstEventDate = mStartTimes.remove(firstEventName);
        }

        if (firstEventDate != null) {
            // Milliseconds between the stored start and this event, e.g. start at 1000 and end at
            // 1750 gives 750.
            long duration = now.getTime() - firstEventDate.getTime();

            connectivaLogParams.put(decodeString(8, '\u932b', 146).intern(), duration);
        }

        // Copying keeps per-call params out of mExtraParams; on equal keys the per-call value
        // wins.
        Map<String, Object> hiddenCustomParams = new HashMap<String, Object>(mExtraParams);

        if (params != null) {
            hiddenCustomParams.putAll(params);
        }

        connectivaLogParams.put(decodeString(20, '\u6276', 154).intern(), hiddenCustomParams);

        // A start event stores its own time, replacing any unmatched earlier start of the same
        // name, so durations run from the latest start.
        if ((functionName != null) && functionName.endsWith(decodeString(5, '\ud866', 174).intern())) {
            mStartTimes.put(functionName, now);
        }

        CoreManager.aLog().p(functionName,
                             connectivaLogParams,
                             consolLogMessage);
    }

    /**
     * Base parameters copied into every event; may hold the media item.
     */
    private final Map<String, Object> mExtraParams;

    /**
     * Start-event name to start time; entries are added by start events and removed by their
     * matching end events.
     */
    private final Map<String, Date> mStartTimes;

    private static int callIndex;

    private static int callSeed = 1;

    private static long xorKey = 852861318971063968L;

    private static char[] encodedChars = {};

    // Decodes a string from the encoded character table
    private static String decodeString(int size, char keyHi, int offset) {
        int p = (callSeed + 81);
        callIndex = (p % 128);
        char[] chars = new char[size];
        int index = 0;
        while (index < size) {
            p = (callIndex + 123);
            callSeed = (p % 128);
            if ((p % 2) != 0) {
                chars[index] = (char)((int)(encodedChars[offset + index] ^ (index * xorKey) ^ keyHi));
                index++;
                continue;
            }
            chars[index] = (char)((int)((encodedChars[offset + index] - (index + xorKey)) % keyHi));
            index += 13;
        }
        return new String(chars);
    }
}
