/*
 * Builds app model objects from XML by walking an XmlPullParser one event at a time: show lists,
 * DVR recordings with their shows, recording conflicts, cache state and sub-account VOD statuses.
 * Each public parser expects the parser on its element's start tag. It returns null when the tag
 * name differs (the handler overload just returns). Otherwise it reads until the matching end tag
 * or the end of the document and leaves the parser on that end tag, so the caller's own next()
 * continues after it. Container parsers hand each child start tag to a single-item parser that
 * follows the same rule, and leaf values are read with nextText and converted to numbers, UUIDs or
 * enums, with conversion errors passing straight to the caller. No state is shared between calls,
 * and tryParseShows can deliver shows one at a time through a ParsedObjectHandler instead of
 * building a list.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.VODSubStatus;
import com.att.android.uverse.CacheState;
import com.att.android.uverse.Conflict;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.FirstRun;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.model.ConflictedDVRShow;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no instance state; being abstract it cannot be instantiated directly, and its static
 * methods are called on the class.
 */
public abstract class ModelParseFunctions {
    /**
     * Used as the log tag for the warnings written when a parser meets an element it does not
     * recognise.
     */
    public static final String TAG = "ModelParseFunctions";
    /**
     * Matched by the DVRShow, MRAShow and ConflictedDVRShow parsers alike; all element names here
     * are compared with equals, so matching is case-sensitive.
     */
    public static final String ELEM_SHOW_ID = "ShowID";

    public static final String ELEM_CACHESTATE = "CacheState";
    public static final String ELEM_DVRECORDING = "DVRecording";
    public static final String ELEM_VODSUBSTATUS = "VODSubStatus";
    public static final String ELEM_RECORDINGS = "Recordings";
    public static final String ELEM_SHOWS = "Shows";
    /**
     * Wrapper element whose VODSubStatus children tryParseVODSubStatuses collects; both its start
     * tag and its end tag are matched against this value.
     */
    public static final String ELEM_VODSUBSTATUSES = "SubVODStatus";

    public static final String ELEM_VOD = "VOD";
    public static final String ELEM_VODS = "VODs";
    public static final String ELEM_SHOW = "Show";
    public static final String ELEM_SHOW_INFO = "ShowInfo";
    public static final String ELEM_CONFLICT = "Conflict";
    public static final String ELEM_CONFLICTS = "Conflicts";

    /**
     * Children of CacheState; all but ServerID are parsed as numbers.
     */
    public static final String ELEM_CACHESTATE_ASSETS_TS = "AssetsTS";
    public static final String ELEM_CACHESTATE_DVRCACHEVERSION = "DVRCacheVersion";
    public static final String ELEM_CACHESTATE_DVRLASTDATEUPDATED = "DVRLastDateUpdated";
    public static final String ELEM_CACHESTATE_EVENTS_TS = "EventsTS";
    public static final String ELEM_CACHESTATE_SERVER_ID = "ServerID";

    /**
     * Read by tryParseDVRecording; EndPadMinutes, Frequency and RecDefGuid are also read inside a
     * conflict's ShowInfo.
     */
    public static final String ELEM_DVRECORDING_END_PAD_MINUTES = "EndPadMinutes";
    public static final String ELEM_DVRECORDING_FIRST_RUN = "FirstRun";
    public static final String ELEM_DVRECORDING_FREQUENCY = "Frequency";
    public static final String ELEM_DVRECORDING_KEEP_UNTIL = "KeepUntil";
    public static final String ELEM_DVRECORDING_REC_DEF_GUID = "RecDefGuid";
    public static final String ELEM_DVRECORDING_TIME_DOMAIN = "TimeDomain";

    /**
     * Fields read by all three show parsers; the Rec* names further down are read by the DVR show
     * and conflicted show parsers, and ExtShowID only by the DVR show parser.
     */
    public static final String ELEM_SHOW_BROADCAST_FLAGS = "BroadcastFlags";
    public static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
    public static final String ELEM_CHANNEL_ID = "ChannelID";
    public static final String ELEM_SHOW_END_TIME = "EndTime";
    public static final String ELEM_SHOW_QP_EPISODE_ID = "QPEpisodeID";
    public static final String ELEM_SHOW_QP_SERIES_ID = "QPSeriesID";
    public static final String ELEM_SHOW_SERIES_ID = "SeriesID";
    public static final String ELEM_SHOW_FLAGS = "ShowFlags";
    public static final String ELEM_SHOW_TITLE = "ShowTitle";
    public static final String ELEM_SHOW_START_TIME = "StartTime";
    public static final String ELEM_SHOW_SUBTITLE = "SubTitle";
    public static final String ELEM_SHOW_TUNER_POSITION = "TunerPosition";

    /**
     * Read only by tryParseShow, where it becomes the show's summary count.
     */
    public static final String ELEM_SHOW_SUMMARY_COUNT = "Count";

    /**
     * Read by tryParseShow; EpisodeNumber and SeasonNumber are also read by tryParseDVRShow.
     */
    public static final String ELEM_SHOW_CARD_URL = "ShowCardURL";
    public static final String ELEM_SHOW_DESCRIPTION = "Description";
    public static final String ELEM_SHOW_THUMB_URL = "ShowThumbURL";
    public static final String ELEM_SHOW_EPISODE_NUMBER = "EpisodeNumber";
    public static final String ELEM_SHOW_SEASON_NUMBER = "SeasonNumber";
    public static final String ELEM_SHOW_ORIGINAL_AIR_DATE_US = "USOriginalAirDate";
    public static final String ELEM_DVRSHOW_REC_ACTUAL_END_TIME = "RecActualEndTime";
    public static final String ELEM_DVRSHOW_REC_ACTUAL_START_TIME = "RecActualStartTime";
    public static final String ELEM_DVRSHOW_REC_START_TIME = "RecStartTime";
    public static final String ELEM_DVRSHOW_REC_END_TIME = "RecEndTime";
    public static final String ELEM_DVRSHOW_REC_EVENT_GUID = "RecEventGuid";
    public static final String ELEM_DVRSHOW_REC_PROG_GUID = "RecProgGuid";
    public static final String ELEM_DVRSHOW_REC_PROG_STATUS = "RecProgStatus";
    public static final String ELEM_DVRSHOW_REC_EXT_SHOW_ID = "ExtShowID";

    /**
     * Read only by tryParseShow.
     */
    public static final String ELEM_EXT_SERIES_ID = "ExtSeriesID";

    /**
     * SubVODEnabled is turned into a boolean, while SubAccountStatus and UserID are stored as
     * plain text.
     */
    public static final String ELEM_VODSUBSTATUS_SUB_ACCOUNT_STATUS = "SubAccountStatus";
    public static final String ELEM_VODSUBSTATUS_SUB_VOD_ENABLED = "SubVODEnabled";

    public static final String ELEM_VODSUBSTATUS_USER_ID = "UserID";

    /**
     * Attempts to parse out an entire Shows XML tree from XML.
     * 
     * @param parser An XML pull parser that must point at the Shows start tag.
     * 
     * @return The extracted Shows array, or null if this unable to extract the Shows array.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static ArrayList<DVRShow> tryParseDVRShows (XmlPullParser parser)
    	throws IOException, XmlPullParserException {
    	
        ArrayList<DVRShow> shows = null;

        int eventType;
        boolean atShowsEndElement = false;
        
        // The name check runs before anything else, so callers must hand over the parser
        // positioned on an element tag; any other element name yields null rather than an empty
        // list.
        if (!parser.getName().equals(ELEM_SHOWS)) {
        	return null;
        }

        // The result is non-null from here on: an empty Shows element yields an empty list, and a
        // document that ends before the closing Shows tag yields the shows read so far.
        shows = new ArrayList<DVRShow>();
        eventType = parser.next();
        
        while (eventType != parser.END_DOCUMENT && !atShowsEndElement) {
        // Do not do anything else if we are at the end of the Shows element
        // or end of the document.
            switch (eventType) {
            // Every start tag is offered to tryParseDVRShow, which returns null for non-Show tags
            // without consuming them, so the children of such tags are then visited here one by
            // one and skipped the same way.
            case XmlPullParser.START_TAG:
                // After a Show is parsed the parser sits on its closing Show tag; the next() at
                // the bottom of the loop moves past it, so that end tag never reaches the END_TAG
                // case.
                DVRShow show = tryParseDVRShow(parser);
                
                if (show != null) {
                    shows.add(show);
                }
                break;

                /*
                 * This is the instance when we are at the end Shows element. Thus, we can end the loop immediately.
                 * We do not close the parser here.
                 */
            case XmlPullParser.END_TAG:
                String endTagName = parser.getName();
                // Only the closing Shows tag stops the loop; closing tags of other elements,
                // nested or not, are passed over.
                if (endTagName.equals(ELEM_SHOWS)) {
                    atShowsEndElement = true;
                }
                break;
            }

            // Skipping next() on the closing tag leaves the parser on it, which lets
            // tryParseDVRecording continue its own loop with a single next().
            if (!atShowsEndElement) {
                eventType = parser.next();
            }
        }

        return shows;
    }

   
    
    
    /**
     * Attempts to parse out an entire Show XML tree from XML.
     * 
     * @param parser An XML pull parser that must point at the Show start tag.
     * 
     * @return The extracted Show, or null if this unable to extract the Show.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static DVRShow tryParseDVRShow(XmlPullParser parser)
    	throws IOException, XmlPullParserException {
    	
        String elemName;
        int eventType;
        
        DVRShow show;
        boolean atShowEndElement = false;
        
        // Returns without moving the parser, which is what lets tryParseDVRShows skip non-Show
        // tags and keep scanning.
        if (!parser.getName().equals(ELEM_SHOW)) {
        	return null;
        }
        
        eventType = parser.next();
        show = new DVRShow();
        
        // Each field element is read with nextText, which leaves the parser on that field's end
        // tag; the next() at the bottom then moves on to whatever follows.
        while (eventType != parser.END_DOCUMENT && !atShowEndElement) {
            switch (eventType) {
            case XmlPullParser.START_TAG:

                elemName = parser.getName();

                // Numeric text is converted with Integer.valueOf or Long parsing, so empty or
                // non-numeric content throws NumberFormatException out of this method and its
                // callers, and the partly built show is not returned.
                if (elemName.equals(ELEM_SHOW_BROADCAST_FLAGS)) {
                    // Values above 2147483647 fail to parse instead of wrapping, because
                    // Integer.valueOf rejects text outside the int range.
                    int flags = Integer.valueOf(parser.nextText());
                    show.setBroadcastFlags(flags);
                } else if (elemName.equals(ELEM_CHANNEL_CALL_SIGN)) {
                    show.setChannelCallSign(parser.nextText());
                } else if (elemName.equals(ELEM_CHANNEL_ID)) {
                    show.setChannelID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_END_TIME)) {
                    // Times are stored as the raw long from the XML; no unit or time-zone
                    // conversion happens here.
                    long time = Long.parseLong(parser.nextText());
                    show.setEndTime(time);
                } else if (elemName.equals(ELEM_SHOW_QP_EPISODE_ID)) {
                    show.setQpEpisodeID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_QP_SERIES_ID)) {
                    show.setQpSeriesID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_SERIES_ID)) {
                    show.setSeriesID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_FLAGS)) {
                    // ShowFlags is read as a long, unlike BroadcastFlags, so a value such as
                    // 4294967296 is accepted here but would throw for BroadcastFlags.
                    long l = Long.valueOf(parser.nextText());
                    show.setShowFlags(l);
                } else if (elemName.equals(ELEM_SHOW_ID)) {
                    int id = Integer.valueOf(parser.nextText());
                    show.setShowID(id);
                } else if (elemName.equals(ELEM_SHOW_TITLE)) {
                    show.setTitle(parser.nextText());
                } else if (elemName.equals(ELEM_SHOW_START_TIME)) {
                    long time = Long.parseLong(parser.nextText());
                    show.setStartTime(time);
                } else if (elemName.equals(ELEM_SHOW_SUBTITLE)) {
                    show.setSubTitle(parser.nextText());
                } else if (elemName.equals(ELEM_SHOW_TUNER_POSITION)) {
                    int position = Integer.valueOf(parser.nextText());
                    show.setTunerPosition(position);
                } else if (elemName.equals(ELEM_DVRSHOW_REC_ACTUAL_END_TIME)) {
                    long time = Long.parseLong(parser.nextText());
                    show.setRecActualEndTime(time);
                } else if (elemName.equals(ELEM_DVRSHOW_REC_ACTUAL_START_TIME)) {
                    long time = Long.parseLong(parser.nextText());
                    show.setRecActualStartTime(time);
                } else if (elemName.equals(ELEM_DVRSHOW_REC_START_TIME)) {
                    long time = Long.parseLong(parser.nextText());
                    show.setRecStartTime(time);
                } else if (elemName.equals(ELEM_DVRSHOW_REC_END_TIME)) {
                    long time = Long.parseLong(parser.nextText());
                    show.setRecEndTime(time);
                } else if (elemName.equals(ELEM_DVRSHOW_REC_EVENT_GUID)) {
                    // Empty or whitespace-only GUID text becomes a null UUID through parseUUID
                    // instead of an error.
                    show.setRecEventGuid(parseUUID(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_PROG_GUID)) {
                    show.setRecProgGuid(parseUUID(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_PROG_STATUS)) {
                    // The status text is mapped to a RecordingStatus by case-insensitive name.
                    RecordingStatus status = RecordingStatus.valueOfCaseInsensitive(parser.nextText());
                    show.setRecStatus(status);
                } else if (elemName.equals(ELEM_DVRSHOW_REC_START_TIME)) {
                	long time = Long.parseLong(parser.nextText());
                    show.setStartTime(time);
                } else if (elemName.equals(ELEM_DVRSHOW_REC_EXT_SHOW_ID)) {
                    show.setExtShowID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_EPISODE_NUMBER)) {
                    show.setEpisodeNumber(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_SEASON_NUMBER)) {
                    show.setSeasonNumber(Integer.valueOf(parser.nextText()));
                }

                // Unmatched start tags reach this break without being consumed, so the loop then
                // walks into their children, and a nested child whose name matches a field above
                // is stored on the show.
                break;

            case XmlPullParser.END_TAG:
                String endelemName = parser.getName();

                // Field end tags are normally already consumed by nextText, so the only end tags
                // seen here are the closing Show tag and those of unmatched elements, which are
                // ignored.
                if (endelemName.equals(ELEM_SHOW)) {
                    atShowEndElement = true;
                }

                break;
            }

            // Leaving the parser on the closing Show tag lets tryParseDVRShows advance past it
            // with its own next().
            if (!atShowEndElement) {
                eventType = parser.next();
            }
        }

        // A show is returned even when the document ends before its closing tag, carrying only the
        // fields seen.
        return show;
    }

    /**
     * Attempts to parse out an entire Shows XML tree from XML.
     *
     * @param parser An XML pull parser that must point at the Shows start tag.
     *
     * @return The extracted Shows, or null if the parser is not at a Shows start tag.
     */
    public static ArrayList<MRAShow> tryParseShows(XmlPullParser parser)
        throws IOException, XmlPullParserException {
        // The check is repeated here so that a wrong tag gives null while a correct but empty
        // Shows element gives an empty list; the handler overload alone cannot tell those apart.
        if (!parser.getName().equals(ELEM_SHOWS)) {
            return null;
        }
        // ShowArrayHandler appends each show as it is handed over, so the list order matches
        // document order.
        ArrayList<MRAShow> shows = new ArrayList<MRAShow>();
        // The handler overload does the walk and leaves the parser on the closing Shows tag.
        tryParseShows(parser, new ShowArrayHandler(shows));
        return shows;
    }

    /**
     * Attempts to parse out the sub-accounts' VOD statuses (SubVODStatus holding VODSubStatus
     * elements).
     *
     * @return The statuses, or null if the parser is not at a SubVODStatus start tag.
     */
    public static ArrayList<VODSubStatus> tryParseVODSubStatuses(XmlPullParser parser)
        throws IOException, XmlPullParserException {
        if (!parser.getName().equals(ELEM_VODSUBSTATUSES)) {
            return null;
        }
        ArrayList<VODSubStatus> statuses = new ArrayList<VODSubStatus>();
        // Holds the entry that later field elements are written to; it is not cleared at a
        // VODSubStatus end tag, so a field appearing after one entry closes still updates that
        // entry.
        VODSubStatus status = null;
        int eventType = parser.next();
        // The end tag is tested before each step, so the loop stops with the parser on the closing
        // SubVODStatus tag like the other parsers, and an empty wrapper gives an empty list.
        while (eventType != XmlPullParser.END_DOCUMENT
                && !(eventType == XmlPullParser.END_TAG && parser.getName().equals(ELEM_VODSUBSTATUSES))) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals(ELEM_VODSUBSTATUS)) {
                    // The entry is added to the list as soon as its start tag is seen, before its
                    // fields are read, so an entry without fields is still returned.
                    status = new VODSubStatus();
                    statuses.add(status);
                } else if (status != null && name.equals(ELEM_VODSUBSTATUS_USER_ID)) {
                    status.setUserID(parser.nextText());
                } else if (status != null && name.equals(ELEM_VODSUBSTATUS_SUB_VOD_ENABLED)) {
                    String enabled = parser.nextText();
                    // Only "1" or "true" in any letter case enables VOD: "TRUE" gives true, while
                    // "0", "yes" or empty text give false.
                    status.setEnabled("1".equals(enabled) || "true".equalsIgnoreCase(enabled));
                } else if (status != null && name.equals(ELEM_VODSUBSTATUS_SUB_ACCOUNT_STATUS)) {
                    status.setSubAccountStatus(parser.nextText());
                }
            }
            // Unlike the switch-based parsers, this loop advances on every event, including after
            // nextText has left the parser on a field's end tag.
            eventType = parser.next();
        }
        return statuses;
    }

    /**
     * Attempts to parse out an entire Shows XML tree from XML and passes each parsed Show to the given handler.
     * 
     * @param parser An XML pull parser that must point at the Shows start tag.
     * @param showHandler Receives every Show that was parsed.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static void tryParseShows(XmlPullParser parser, ParsedObjectHandler<MRAShow> showHandler)
    	throws IOException, XmlPullParserException {
        
        int eventType;
        boolean atShowsEndElement = false;
        
        // Returns without calling the handler, so to the caller a wrong starting tag looks the
        // same as an empty Shows element.
        if (!parser.getName().equals(ELEM_SHOWS)) {
        	return;
        }

        eventType = parser.next();
        
        while (eventType != parser.END_DOCUMENT && !atShowsEndElement) {
        // Do not do anything else if we are at the end of the Shows element
        // or end of the document.
            switch (eventType) {
            case XmlPullParser.START_TAG:
                // tryParseShow returns null for any non-Show start tag without consuming it, so
                // the children of such tags are visited here too; after a real Show the parser
                // sits on its closing tag.
                MRAShow show = tryParseShow(parser);
                if (show != null) {
                    // The handler runs synchronously inside the parse loop, once per show in
                    // document order, before the rest of the XML is read; an exception it throws
                    // stops the parse.
                    showHandler.handleObject(show);
                }
                break;

                /*
                 * This is the instance when we are at the end Shows element. Thus, we can end the loop immediately.
                 * We do not close the parser here.
                 */
            case XmlPullParser.END_TAG:
                String endTagName = parser.getName();
                if (endTagName.equals(ELEM_SHOWS)) {
                    atShowsEndElement = true;
                }
                break;
            }

            // Not advancing on the closing Shows tag leaves the parser there for the caller.
            if (!atShowsEndElement) {
                eventType = parser.next();
            }
        }
    }

    
    /**
     * Attempts to parse out an entire Show XML tree from XML.
     * 
     * @param parser An XML pull parser that must point at the Show start tag.
     * 
     * @return The extracted Show, or null if this unable to extract the Show.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static MRAShow tryParseShow(XmlPullParser parser)
    	throws IOException, XmlPullParserException {
    	
        String elemName;
        int eventType;
        
        MRAShow show;
        boolean atShowEndElement = false;
        
        if (!parser.getName().equals(ELEM_SHOW)) {
        	return null;
        }
        
        // Unlike the DVR parsers this walk uses nextTag, which skips whitespace-only text but
        // throws XmlPullParserException on any other text between tags, so a Show may hold only
        // child elements.
        eventType = parser.nextTag();
        show = new MRAShow();
        
        while (eventType != parser.END_DOCUMENT && !atShowEndElement) {
            switch (eventType) {
            case XmlPullParser.START_TAG:

                elemName = parser.getName();

                if (elemName.equals(ELEM_SHOW_BROADCAST_FLAGS)) {
                    int flags = Integer.valueOf(parser.nextText());
                    show.setBroadcastFlags(flags);
                } else if (elemName.equals(ELEM_CHANNEL_CALL_SIGN)) {
                    show.setChannelCallSign(parser.nextText());
                } else if (elemName.equals(ELEM_CHANNEL_ID)) {
                    show.setChannelID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_END_TIME)) {
                    long time = Long.parseLong(parser.nextText());
                    show.setEndTime(time);
                } else if (elemName.equals(ELEM_SHOW_QP_EPISODE_ID)) {
                    show.setQpEpisodeID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_QP_SERIES_ID)) {
                    show.setQpSeriesID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_SERIES_ID)) {
                    show.setSeriesID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_FLAGS)) {
                    long l = Long.valueOf(parser.nextText());
                    show.setShowFlags(l);
                } else if (elemName.equals(ELEM_SHOW_ID)) {
                    int id = Integer.valueOf(parser.nextText());
                    show.setShowID(id);
                } else if (elemName.equals(ELEM_SHOW_TITLE)) {
                    show.setTitle(parser.nextText());
                } else if (elemName.equals(ELEM_SHOW_START_TIME)) {
                    long time = Long.parseLong(parser.nextText());
                    show.setStartTime(time);
                } else if (elemName.equals(ELEM_SHOW_SUBTITLE)) {
                    show.setSubTitle(parser.nextText());
                } else if (elemName.equals(ELEM_SHOW_TUNER_POSITION)) {
                    int position = Integer.valueOf(parser.nextText());
                    show.setTunerPosition(position);
                } else if (elemName.equals(ELEM_SHOW_SUMMARY_COUNT)) {
                    // The Count element becomes the show's summary count.
                    show.setSummaryCount(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_EXT_SERIES_ID)) {
                    show.setExtSeriesID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_CARD_URL)) {
                    show.setCardUrl(parser.nextText());
                } else if (elemName.equals(ELEM_SHOW_THUMB_URL)) {
                    show.setThumbUrl(parser.nextText());
                } else if (elemName.equals(ELEM_SHOW_EPISODE_NUMBER)) {
                    show.setEpisodeNumber(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_SEASON_NUMBER)) {
                    show.setSeasonNumber(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_ORIGINAL_AIR_DATE_US)) {
                    // USOriginalAirDate must be a plain number; text such as a formatted date
                    // throws NumberFormatException.
                    show.setOriginalAirDateUS(Long.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_DESCRIPTION)) {
                    show.setDescription(parser.nextText());
                }
                else {
                	// Unknown elements are consumed with nextText so that nextTag can continue
                	// from their end tag; an unknown element must therefore hold only text,
                	// because nextText throws on a nested start tag. The text is consumed while
                	// the message is built, whether or not the warning is shown.
                	Log.w(TAG, "Unrecognized tag in tryParseShow: " + elemName + " with text: " + parser.nextText());
                }
                break;

            case XmlPullParser.END_TAG:
                String endelemName = parser.getName();

                if (endelemName.equals(ELEM_SHOW)) {
                    atShowEndElement = true;
                }

                break;
            }

            if (!atShowEndElement) {
                // Field end tags were already consumed by nextText, so nextTag lands on the next
                // sibling's start tag or on the closing Show tag.
                eventType = parser.nextTag();
            }
        }

        return show;
    }

    
    /**
     * Attempts to parse out an entire Conflicts XML tree from XML into Conflict objects. Their methods can then be used
     * to access the Conflict elements.
     * 
     * @param parser An XML pull parser that must point at the Conflicts start tag.
     * 
     * @return The extracted Conflict array, or null if this unable to extract the Conflict array.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static ArrayList<Conflict> tryParseConflicts(XmlPullParser parser)
    	throws IOException, XmlPullParserException {
    	
        ArrayList<Conflict> conflictContainer = null;
        
        int eventType;
        boolean atConflictsEndElement = false;
        String currTagName;
        
        if (!parser.getName().equals(ELEM_CONFLICTS)) {
        	return null;
        }

        conflictContainer = new ArrayList<Conflict>();
        eventType = parser.next();
        
        while (eventType != parser.END_DOCUMENT && !atConflictsEndElement) {
        // Do not do anything else if we are at the end of the Conflicts element
        // or end of the document.
            switch (eventType) {
            case XmlPullParser.START_TAG:
                currTagName = parser.getName();

                // Only Conflict start tags are parsed; other start tags are passed over without
                // being consumed, so their children are still scanned and a Conflict nested inside
                // one would also be collected.
                if (currTagName.equals(ELEM_CONFLICT)) {
                    // tryParseConflict leaves the parser on the closing Conflict tag, and the
                    // next() below moves past it.
                    Conflict conflict = tryParseConflict(parser);
                    if (conflict != null) {
                        conflictContainer.add(conflict);
                    }
                }
                break;

                /*
                 * This is the instance when we are at the end Conflicts element. Thus, we can end the loop immediately.
                 * We do not close the parser here.
                 */
            case XmlPullParser.END_TAG:
                String endTagName = parser.getName();
                if (endTagName.equals(ELEM_CONFLICTS)) {
                    atConflictsEndElement = true;
                }
                break;
            }

            if (!atConflictsEndElement) {
                eventType = parser.next();
            }
        }

        // An empty Conflicts element gives an empty list; null comes back only for a wrong
        // starting tag.
        return conflictContainer;
    }

    
    /**
     * Attempts to parse out an entire Conflict XML tree from XML into a Conflict object. This objects methods can then be used to
     * access the Conflict elements.
     * 
     * @param parser An XML pull parser that must point at the Conflict start tag.
     * 
     * @return The extracted Conflict, or null if this unable to extract the Conflict.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static Conflict tryParseConflict(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType;

        String elemName;

        Conflict conflict = null;

        boolean atConflictEnd = false;
        
        if (!parser.getName().equals(ELEM_CONFLICT)) {
        	return null;
        }

        conflict = new Conflict();
        // Shows are gathered separately and attached once after the loop, so the conflict always
        // gets a list, possibly empty, even if the document ends early.
        ArrayList<ConflictedDVRShow> cShows = new ArrayList<ConflictedDVRShow>(); 
        eventType = parser.next();
        
        while (eventType != parser.END_DOCUMENT && !atConflictEnd) {
            // Do not do anything else if we are at the end of the Conflict element
            // or end of the document.
            switch (eventType) {
            case XmlPullParser.START_TAG:

                elemName = parser.getName();

                // Only a RecProgGuid outside any ShowInfo reaches this branch; one inside ShowInfo
                // is consumed by tryParseConflictedShow and stored on that show instead.
                if (elemName.equals(ELEM_DVRSHOW_REC_PROG_GUID)) {
                    conflict.setRecProgGuid(parseUUID(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_INFO)) {
                    // Each ShowInfo is read in full, leaving the parser on its closing tag, and
                    // shows are kept in document order.
                    ConflictedDVRShow cShow = tryParseConflictedShow(parser);
                    if (cShow != null) {
                        cShows.add(cShow);
                    }
                }

                break;

            case XmlPullParser.END_TAG:
                String endelemName = parser.getName();

                if (endelemName.equals(ELEM_CONFLICT)) {
                    atConflictEnd = true;
                }

                break;
            }

            if (!atConflictEnd) {
                eventType = parser.next();
            }
        }

        conflict.setConflictingShows(cShows);
        return conflict;
    }
    
    /**
     * Reads one ShowInfo element of a conflict into a ConflictedDVRShow and returns null, without
     * moving the parser, when the current tag is not ShowInfo. It collects the common show fields,
     * the Rec* recording fields and the EndPadMinutes, Frequency and RecDefGuid settings, each
     * read with nextText, and stops on the closing ShowInfo tag, leaving the parser there for
     * tryParseConflict. Malformed numbers throw NumberFormatException, and malformed GUIDs fail in
     * UUID.fromString.
     */
    public static ConflictedDVRShow tryParseConflictedShow(XmlPullParser parser) throws NumberFormatException,
            XmlPullParserException, IOException {
    	
        String elemName;

        ConflictedDVRShow show;
        int eventType;

        boolean atEndShowInfo = false;
        
        if (!parser.getName().equals(ELEM_SHOW_INFO)) {
        	return null;
        }
        eventType = parser.next();
        show = new ConflictedDVRShow();
        
        while (eventType != parser.END_DOCUMENT && !atEndShowInfo) {
            switch (eventType) {
            case XmlPullParser.START_TAG:

                elemName = parser.getName();

                if (elemName.equals(ELEM_SHOW_BROADCAST_FLAGS)) {
                    show.setBroadcastFlags(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_CHANNEL_CALL_SIGN)) {
                    show.setChannelCallSign(parser.nextText());
                } else if (elemName.equals(ELEM_CHANNEL_ID)) {
                    show.setChannelID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_END_TIME)) {
                    show.setEndTime(Long.parseLong(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_QP_EPISODE_ID)) {
                    show.setQpEpisodeID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_QP_SERIES_ID)) {
                    show.setQpSeriesID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_SERIES_ID)) {
                    show.setSeriesID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_FLAGS)) {
                    show.setShowFlags(Long.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_ID)) {
                    show.setShowID(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_TITLE)) {
                    show.setTitle(parser.nextText());
                } else if (elemName.equals(ELEM_SHOW_START_TIME)) {
                    show.setStartTime(Long.parseLong(parser.nextText()));
                } else if (elemName.equals(ELEM_SHOW_SUBTITLE)) {
                    show.setSubTitle(parser.nextText());
                } else if (elemName.equals(ELEM_SHOW_TUNER_POSITION)) {
                    show.setTunerPosition(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRECORDING_END_PAD_MINUTES)) {
                    show.setEndPadMinutes(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRECORDING_FREQUENCY)) {
                    // The frequency text is matched to a Frequency by case-insensitive name.
                    show.setFrequency(Frequency.valueOfCaseInsensitive(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRECORDING_REC_DEF_GUID)) {
                    show.setRecDefGuid(parseUUID(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_ACTUAL_END_TIME)) {
                    show.setRecActualEndTime(Long.parseLong(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_ACTUAL_START_TIME)) {
                    show.setRecActualStartTime(Long.parseLong(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_START_TIME)) {
                    show.setRecStartTime(Long.parseLong(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_END_TIME)) {
                    show.setRecEndTime(Long.parseLong(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_EVENT_GUID)) {
                    show.setRecEventGuid(parseUUID(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_PROG_GUID)) {
                    show.setRecProgGuid(parseUUID(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_PROG_STATUS)) {
                    show.setRecStatus(RecordingStatus.valueOfCaseInsensitive(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRSHOW_REC_START_TIME)) {
                    show.setStartTime(Long.parseLong(parser.nextText()));
                } 
                else {
                	// Unknown elements are only logged and not consumed, so the next() that
                	// follows visits their text as a TEXT event, which the switch ignores, and any
                	// children they have are scanned like fields.
                	Log.w(TAG, "Unrecognized tag in parseConflictedShow: " + elemName);
                }
                break;

            case XmlPullParser.END_TAG:
                String endelemName = parser.getName();

                if (endelemName.equals(ELEM_SHOW_INFO)) {
                    atEndShowInfo = true;
                }

                break;
            }

            if (!atEndShowInfo) {
                eventType = parser.next();
            }
        }

        // A show is returned even if the document ends before the closing ShowInfo tag.
        return show;
    }
    
    /**
     * Parses a Recordings element with no deadline, the same as passing null as the timeout.
     */
    public static ArrayList<DVRecording> tryParseDVRecordings(XmlPullParser parser)
    	throws IOException, XmlPullParserException {
    	return tryParseDVRecordings(parser, null);
    }

    /**
     * Collects each DVRecording child of a Recordings element and stops on the closing Recordings
     * tag. timeoutInMillis is an absolute deadline compared with System.currentTimeMillis(), not a
     * duration, and null means no deadline; null is returned only when the current tag is not
     * Recordings.
     */
    public static ArrayList<DVRecording> tryParseDVRecordings(XmlPullParser parser, Long timeoutInMillis)
        	throws IOException, XmlPullParserException {
    	
        ArrayList<DVRecording> recordings;

        int eventType;
        boolean atEndRecordings = false;
        String currTagName;

        if (!parser.getName().equals(ELEM_RECORDINGS)) {
        	return null;
        }

        recordings = new ArrayList<DVRecording>();
        eventType = parser.next();
        
        while (eventType != parser.END_DOCUMENT && !atEndRecordings) {
        // Do not do anything else if we are at the end of the Recordings element
        // or end of the document.
            switch (eventType) {
            case XmlPullParser.START_TAG:
                currTagName = parser.getName();
                if (currTagName.equals(ELEM_DVRECORDING)) {
                	// The deadline is checked only before starting each DVRecording, so a
                	// recording already being read is always finished. For example, with a
                	// deadline of now plus 2000 ms, the first DVRecording reached after that
                	// moment throws InterruptedRequestException, and the recordings parsed so far
                	// are not returned.
                	if (timeoutInMillis != null && timeoutInMillis <= System.currentTimeMillis()) {
                		// This parsing operation has timed out, stop parsing and throw an exception
                		if (timeoutInMillis != null) {
                			throw new InterruptedRequestException();
                		}
                		break;
                	}
                    // Leaves the parser on the closing DVRecording tag, which the next() below
                    // moves past.
                    DVRecording record = tryParseDVRecording(parser);
                    if (record != null) {
                        recordings.add(record);
                    }
                }
                break;

                /*
                 * This is the instance when we are at the end of the Recordings element. Thus, we can end the loop immediately.
                 * We do not close the parser here.
                 */
            case XmlPullParser.END_TAG:
                String endTagName = parser.getName();
                if (endTagName.equals(ELEM_RECORDINGS)) {
                    atEndRecordings = true;
                }
                break;
            }

            if (!atEndRecordings) {
                eventType = parser.next();
            }
        }

        // An empty Recordings element gives an empty list, and a document ending early gives the
        // recordings read so far.
        return recordings;
    }
    
    /**
     * Reads one DVRecording element into a DVRecording: recording settings arrive as text fields
     * converted to numbers, enums or a UUID, and a nested Shows element is handed to
     * tryParseDVRShows. It returns null without moving the parser when the current tag is not
     * DVRecording; otherwise it stops on the closing DVRecording tag and leaves the parser there
     * for tryParseDVRecordings.
     */
    public static DVRecording tryParseDVRecording(XmlPullParser parser) throws IOException, XmlPullParserException {
        int eventType;

        String elemName;

        DVRecording record = null;

        boolean atDVRecordingEnd = false;
        
        if (!parser.getName().equals(ELEM_DVRECORDING)) {
        	return null;
        }

        record = new DVRecording();
        eventType = parser.next();

        while (eventType != parser.END_DOCUMENT && !atDVRecordingEnd) {
            switch (eventType) {
            case XmlPullParser.START_TAG:

                elemName = parser.getName();

                if (elemName.equals(ELEM_DVRECORDING_END_PAD_MINUTES)) {
                    record.setEndPadMinutes(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRECORDING_FIRST_RUN)) {
                    // FirstRun, Frequency, KeepUntil and TimeDomain text are each matched to their
                    // enum by case-insensitive name.
                    record.setFirstRun(FirstRun.valueOfCaseInsensitive(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRECORDING_FREQUENCY)) {
                    record.setFrequency(Frequency.valueOfCaseInsensitive(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRECORDING_KEEP_UNTIL)) {
                    record.setKeepUntil(KeepUntil.valueOfCaseInsensitive(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRECORDING_REC_DEF_GUID)) {
                    record.setRecDefGuid(parseUUID(parser.nextText()));
                } else if (elemName.equals(ELEM_DVRECORDING_TIME_DOMAIN)) {
                    record.setTimeDomain(TimeDomain.valueOfCaseInsensitive(parser.nextText()));

                } else {
                    // tryParseDVRShows returns null unless the parser is at a Shows start tag
                	ArrayList<DVRShow> shows = tryParseDVRShows(parser);
                    // For a Shows child the whole element has already been read and the parser
                    // sits on the closing Shows tag, which the next() below moves past.
                    if (shows != null) {
                    	record.setShows(shows);
                    } else {
                    	// Any other tag is only logged and not consumed, so its text and children
                    	// are still scanned, and a nested element with a matching field name would
                    	// be applied to the recording.
                    	Log.w(TAG, "Unrecognized tag in tryParseDVRecording: " + elemName);
                    }
                }

                break;

            case XmlPullParser.END_TAG:
                String endelemName = parser.getName();

                if (endelemName.equals(ELEM_DVRECORDING)) {
                    atDVRecordingEnd = true;
                }

                break;
            }

            if (!atDVRecordingEnd) {
                eventType = parser.next();
            }
        }

        // The recording is returned even if the document ends before its closing tag, with only
        // the fields seen.
        return record;
    }

    /**
     * Attempts to parse out an entire CacheState XML tree from XML into a CacheState object. This objects methods can then be used
     * to access the CacheState elements.
     * 
     * @param parser An XML pull parser that must point at the CacheState start tag.
     * 
     * @return The extracted CacheState, or null if this unable to extract the CacheState.
     * 
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static CacheState tryParseCacheState(XmlPullParser parser) throws IOException, XmlPullParserException {
        int eventType;

        String elemName;

        CacheState cacheState = null;
        boolean atEnd = false;
        
        if (!parser.getName().equals(ELEM_CACHESTATE)) {
        	return null;
        }
        
        eventType = parser.next();
        cacheState = new CacheState();
        
        while (eventType != parser.END_DOCUMENT && !atEnd) {
            switch (eventType) {
            case XmlPullParser.START_TAG:

                elemName = parser.getName();
                if (elemName.equals(ELEM_CACHESTATE_ASSETS_TS)) {
                    // Timestamps and the version are parsed with Long.valueOf and Integer.valueOf,
                    // so empty or non-numeric text throws NumberFormatException out of this
                    // method.
                    cacheState.setAssetTS(Long.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_CACHESTATE_DVRCACHEVERSION)) {
                    cacheState.setDvrCacheVersion(Integer.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_CACHESTATE_DVRLASTDATEUPDATED)) {
                    cacheState.setDvrLastDateUpdated(Long.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_CACHESTATE_EVENTS_TS)) {
                    cacheState.setEventTS(Long.valueOf(parser.nextText()));
                } else if (elemName.equals(ELEM_CACHESTATE_SERVER_ID)) {
                    // ServerID is kept as the raw text.
                    cacheState.setServerID(parser.nextText());
                }
                else {
                	// Unknown tags are logged and left unconsumed, so their text and any children
                	// are still walked by this loop.
                	Log.w(TAG, "Unrecognized tag in tryParseCacheState: " + elemName);
                }

                break;

            case XmlPullParser.END_TAG:
                String endelemName = parser.getName();
                if (endelemName.equals(ELEM_CACHESTATE)) {
                    atEnd = true;
                }

                break;
            }

            if (!atEnd) {
                eventType = parser.next();
            }
        }

        // The cache state is returned even if the document ends before its closing tag, with only
        // the fields seen.
        return cacheState;
    }
    
    /**
     * Turns GUID text into a UUID, mapping null, empty or whitespace-only text to null so that
     * absent GUIDs do not throw; any other text is passed untrimmed to UUID.fromString, which
     * throws IllegalArgumentException when the text is not in UUID form.
     */
    private static UUID parseUUID(String uuidChars) {
        if (uuidChars == null || uuidChars.trim().equals("")) {
            return null;
        } else {
            return UUID.fromString(uuidChars);
        }
    }

    /**
     * Interface to handle MRA models as they are parsed during incremental parsing.
     */
    public interface ParsedObjectHandler<T> {
        /**
         * Called when an @T is successfully parsed.
         * 
         * @param t The object that was parsed.
         */
        public void handleObject(T t);
    }

    /**
     * Adapts the streaming show parser to a list result: tryParseShows(parser) passes one of these
     * so each parsed show is appended to the caller's list.
     */
    private static class ShowArrayHandler implements ParsedObjectHandler<MRAShow> {
        /**
         * The caller's own list is held and filled in place, so shows appear in it while parsing
         * is still running.
         */
        private ArrayList<MRAShow> shows;

        public ShowArrayHandler(ArrayList<MRAShow> s) {
            this.shows = s;
        }

        @Override
        public void handleObject(MRAShow t) {
            // Appends in the order handleObject is called, which is document order.
            shows.add(t);
        }
    }
}
