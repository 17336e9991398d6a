/*
 * Parses a GetAllChannelsResp XML reply into a list of ChannelData, built one channel at a time.
 * The superclass is given the root element name and calls parseTag with the parser positioned on a
 * start tag. parseTag walks the Channels block and hands each Channel element to parseChannelData.
 * parseChannelData fills a ChannelData.Builder from the child elements and calls
 * parseGuidePlacement for the nested tuner positions. Each helper stops with the parser on its own
 * closing tag, so the caller's next call to next() moves past it.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * MRA Result storing an AllChannelsResp.
 * @see MRAResult
 */
public class AllChannelsResult extends XmlMRAResult {

    public static final long serialVersionUID = 1L;
    private static final String TAG = AllChannelsResult.class.getSimpleName();
    protected static final String ELEM_CHANNELS = "Channels";
    protected static final String ELEM_GET_ALL_CHANNELS_RESP = "GetAllChannelsResp";
    protected static final String ELEM_CHANNEL = "Channel";
    protected static final String ELEM_CHANNEL_ID = "ChannelID";
    protected static final String ELEM_CHANNEL_NAME = "ChannelName";
    protected static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
    protected static final String ELEM_FAV_CHANNEL_FLAG = "FavChannelFlag";
    protected static final String ELEM_NETWORK_ID = "NetworkID";
    protected static final String ELEM_EXT_LIVE_CHANNEL_ID = "ExtLiveChannelID";
    protected static final String ELEM_TUNER_POSITION = "TunerPosition";
    protected static final String ELEM_CHANNEL_LOGO_ID = "ChannelLogoID";
    protected static final String ELEM_CHANNEL_IMAGE_VERSION = "ChannelImageVersion";
    protected static final String ELEM_CHANNEL_FLAGS = "ChannelFlags";
    protected static final String ELEM_PROVIDER_FLAGS = "ProviderFlags";
    protected static final String ELEM_LIVE_CHANNEL_DEVICE_FLAGS = "LiveChannelDeviceFlags";
    protected static final String ELEM_CHANNEL_DESC = "ChannelDesc";
    protected static final String ELEM_GUIDE_PLACEMENT = "GuidePlacement";
    /**
     * The misspelled name is only checked inside GuidePlacement; directly under Channel, only
     * ELEM_TUNER_POSITION is read.
     */
    protected static final String ELEM_TUNER_POSTION = "TunerPostion";
    protected static final String ELEM_LIVE_PROGRAM_TEXT = "LiveProgramText";

    /**
     * Holds null until a Channels element has been parsed, and is replaced by a fresh list each
     * time one is.
     */
    private ArrayList<ChannelData> channelsData;

    public AllChannelsResult() throws MRAException {
        // Hands the superclass the root element name of the response this result expects.
        super(ELEM_GET_ALL_CHANNELS_RESP);
    }

    @Override
    protected void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        String tagName = parser.getName();
        if (tagName.equals(ELEM_CHANNELS)) {
            boolean parsingEntries = false;
            // A new list is made on every Channels tag, so channels from an earlier Channels block
            // are dropped rather than merged.
            this.channelsData = new ArrayList<ChannelData>();
            int eventType = parser.next();
            // The loop ends at the matching </Channels> or at END_DOCUMENT, so a truncated
            // document yields only the channels read so far.
            while (eventType != XmlPullParser.END_DOCUMENT && !parsingEntries) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    // Start tags other than Channel are skipped here, and their text events fall
                    // through the switch unmatched.
                    if(tag.equals(ELEM_CHANNEL)) {
                        ChannelData channelData = parseChannelData(parser);
                        if(channelData != null) { this.channelsData.add(channelData); }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tag = parser.getName();
                    if (tag.equals(ELEM_CHANNELS)) { parsingEntries = true; }
                    break;
                }
                // This runs even after </Channels> is seen, so the parser ends one event past that
                // closing tag.
                eventType = parser.next();
            }
        } else {
            // For any other tag nothing is parsed and channelsData keeps its previous value.
            Log.e(TAG, "Unknown tag: " + tagName + "; expected something like: " + ELEM_CHANNELS);
        }
    }
    
    /**
     * Reads one Channel element and returns the built ChannelData, leaving the parser on the
     * </Channel> end tag.
     */
    private ChannelData parseChannelData(XmlPullParser parser) throws IOException, XmlPullParserException {
        ChannelData.Builder channelDataBuilder = new ChannelData.Builder();
        boolean parsingComplete = false;
        int eventType;
        for(eventType = parser.next(); 
            eventType != XmlPullParser.END_DOCUMENT && !parsingComplete; 
            eventType = (parsingComplete) ? eventType : parser.next()) {
            String buff;
            switch(eventType) {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                switch(parser.getName()) {
                    case ELEM_CHANNEL_ID:
                        // nextText() leaves the parser on this element's end tag. Text that is not
                        // an integer throws NumberFormatException, which aborts the whole parse.
                        channelDataBuilder.setChannelID(Integer.valueOf(parser.nextText()));
                        break;
                    case ELEM_CHANNEL_NAME:
                        channelDataBuilder.setChannelName(parser.nextText());
                        break;
                    case ELEM_CHANNEL_CALL_SIGN:
                        channelDataBuilder.setChannelCallSign(parser.nextText());
                        break;
                    case ELEM_FAV_CHANNEL_FLAG:
                        buff = parser.nextText();
                        // Only the value 1 sets the flag: "1" gives true, while "0" or "2" give
                        // false.
                        channelDataBuilder.setFavoriteChannelFlag((Integer.parseInt(buff) == 1) ? true : false);
                        break;
                    case ELEM_NETWORK_ID:
                        channelDataBuilder.setNetworkID(parser.nextText());
                        break;
                    case ELEM_EXT_LIVE_CHANNEL_ID:
                        channelDataBuilder.setExtLiveChannelID(Integer.valueOf(parser.nextText()));
                        break;
                    case ELEM_TUNER_POSITION:
                        channelDataBuilder.setTunerPosition(Integer.valueOf(parser.nextText()));
                        break;
                    case ELEM_CHANNEL_LOGO_ID:
                        channelDataBuilder.setChannelLogoID(Integer.valueOf(parser.nextText()));
                        break;
                    case ELEM_CHANNEL_IMAGE_VERSION:
                        channelDataBuilder.setChannelImageVersion(Integer.valueOf(parser.nextText()));
                        break;
                    case ELEM_CHANNEL_FLAGS:
                        channelDataBuilder.setChannelFlags(Integer.valueOf(parser.nextText()));
                        break;
                    case ELEM_PROVIDER_FLAGS:
                        channelDataBuilder.setProviderFlags(Integer.valueOf(parser.nextText()));
                        break;
                    case ELEM_LIVE_CHANNEL_DEVICE_FLAGS:
                        channelDataBuilder.setLiveChannelDeviceFlags(Integer.valueOf(parser.nextText()));
                        break;
                    case ELEM_CHANNEL_DESC:
                        channelDataBuilder.setChannelDescription(parser.nextText());
                        break;
                    case ELEM_GUIDE_PLACEMENT:
                        // parseGuidePlacement stops on </GuidePlacement>, and the loop update's
                        // next() then moves past it.
                        channelDataBuilder.setGuidePlacement(parseGuidePlacement(parser));
                        break;
                    case ELEM_LIVE_PROGRAM_TEXT:
                        channelDataBuilder.setLiveProgramText(parser.nextText());
                        break;
                    // Unrecognised child elements are ignored, and fields never seen stay at
                    // whatever defaults the builder has.
                    default:
                        break;
                }
                break;
            case XmlPullParser.END_TAG:
                buff = parser.getName();
                // End tags of other children, such as those reached by nextText(), do not stop the
                // loop.
                if (buff.equals(ELEM_CHANNEL)) { parsingComplete = true; }
                break;
            }
        }
        return channelDataBuilder.build();
    }

    /**
     * Getter for the channelsData
     * @return the channelsData
     */
    public ArrayList<ChannelData> getChannelsData() {
        // Returns the internal list itself, or null if no Channels element was parsed.
        return channelsData;
    }
    
    /**
     * Parser for the GuidePlacement tag.
     * @param parser the parser to use.
     * @return a list of GuidePlacement integers
     * @throws IOException
     * @throws XmlPullParserException
     */
    private ArrayList<Integer> parseGuidePlacement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Collects every tuner position until </GuidePlacement>. For example, children 5 and 12
        // give the list [5, 12], in document order.
        ArrayList<Integer> placements = new ArrayList<Integer>();
        boolean parsingComplete;
        String buff;
        
        parsingComplete = false;
        int eventType  = parser.next();
        while (eventType != XmlPullParser.END_DOCUMENT && !parsingComplete) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    buff = parser.getName();
                    if (buff.equals(ELEM_TUNER_POSTION)) {
                        // Non-numeric text throws NumberFormatException here as well.
                        placements.add(Integer.valueOf(parser.nextText()));
                    } else if (buff.equals(ELEM_TUNER_POSITION)) { // handle both the misspelled and the corrected versions of this tag
                        placements.add(Integer.valueOf(parser.nextText()));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    buff = parser.getName();
                    if (buff.equals(ELEM_GUIDE_PLACEMENT)) { parsingComplete = true; }
                    break;
            }
            // The same stop-on-closing-tag rule as parseChannelData, so the caller advances past
            // </GuidePlacement>.
            eventType = parsingComplete ? eventType : parser.next();
        }
        return placements;
    }
}
