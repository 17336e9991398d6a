/*
 * Maps each EPEvents record to a NonLinearEvent, one per input and in the same order, by passing
 * its fields through NonLinearChannelEventBuilder. Start and end times are parsed from text into
 * whole seconds since the epoch. The caller's placement and extLiveChannelId are packed with each
 * record's event id into that event's play args.
 */
package com.att.android.uverse.nonlinear;

import com.att.android.uverse.ExceptionLogger;
import com.solrotix.androidplayersdk.datamanager.EPEvents;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ESPNEventsConverter implements NonLinearEventsConverter<EPEvents> {
    /**
     * Pattern with a literal T and a trailing general time-zone field; the same pattern parses
     * both start and end times.
     */
    public static final String START_TIME_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssz";
    public static final String EVENT_TYPE_LIVE = "live";

    @Override
    public List<NonLinearEvent> convert(List<EPEvents> fromList, int placement, int extLiveChannelId) {
        List<NonLinearEvent> result = new ArrayList<NonLinearEvent>(fromList.size());

        for (EPEvents epEvent : fromList) {
            // Live is true only when the type string exactly equals "live", case included; any
            // other value gives false. Either time can be -1 when its text fails to parse.
            final NonLinearEvent event = new NonLinearEvent.NonLinearChannelEventBuilder()
                    .setNetworkName(epEvent.getNetworkName())
                    .setNetworkId(epEvent.getNetworkId())
                    .setEventName(epEvent.getEventName())
                    .setStartTime(formatAiringTime(epEvent.getStartTime()))
                    .setEndTime(formatAiringTime(epEvent.getEndTime()))
                    .setEventCardURL(epEvent.getImageMedium())
                    .setParentalRating(epEvent.getParentalRating())
                    .setDescription(epEvent.getEventDescription())
                    .setIsLive(epEvent.getType().equals(EVENT_TYPE_LIVE))
                    .setAiringId(epEvent.getAiringId())
                    .setNonLinearEventPlayArgs(new NonLinearEvent.NonLinearEventPlayArgs(epEvent.getEventId(), placement, extLiveChannelId))
                    .build();
            result.add(event);
        }

        return result;
    }

    /**
     * Parses an airing time string and returns it in seconds since the epoch, or -1 if it can't be parsed.
     */
    private long formatAiringTime(String airingTime) {
        // A new formatter is built on every call. SimpleDateFormat keeps mutable parse state, so a
        // shared instance would need locking across threads.
        SimpleDateFormat formatter = new SimpleDateFormat(START_TIME_DATE_FORMAT);
        Date parsedDate;
        try {
            parsedDate = formatter.parse(airingTime);
        } catch (ParseException e) {
            ExceptionLogger.logException(e);
            return -1L;
        }

        // Integer division drops the milliseconds; for example, 1700500 ms becomes 1700 s.
        return parsedDate.getTime() / 1000L;
    }

}
