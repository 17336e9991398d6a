/*
 * Parses the Channels element of a GetChannelsResp reply into Channel objects. parseTag walks XML
 * events from the Channels start tag to its end tag or the end of the document. It hands each
 * Channel start tag to parseChannel, which fills a Channel from the known child elements and
 * returns with the parser on the Channel end tag. Numeric children go through Integer.valueOf or
 * parseInt, so non-numeric text throws NumberFormatException out of parseTag.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Channel;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChannelsResult extends XmlMRAResult {
    private static final String TAG = "ChannelsResult";

    public static final long serialVersionUID = 1L;

    // XML element names
    protected static final String ELEM_GET_CHANNELS_RESP = "GetChannelsResp";
    /**
     * Tag names are matched with case-sensitive equals, so these must match the reply exactly.
     */
    protected static final String ELEM_CHANNELS = "Channels";
    protected static final String ELEM_CHANNEL = "Channel";
    protected static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
    protected static final String ELEM_CHANNEL_ID = "ChannelID";
    protected static final String ELEM_CHANNEL_IMAGE_VERSION = "ChannelImageVersion";
    protected static final String ELEM_CHANNEL_LOGO_ID = "ChannelLogoID";
    protected static final String ELEM_CHANNEL_NAME = "ChannelName";
    protected static final String ELEM_FAV_CHANNEL_FLAG = "FavChannelFlag";
    protected static final String ELEM_TUNER_POSITION = "TunerPosition";

    /**
     * Stays null until a Channels element has been parsed.
     */
    private ArrayList<Channel> channels;

    public ChannelsResult() throws MRAException {
        super(ELEM_GET_CHANNELS_RESP);
    }

    @Override
    protected void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The parser must be on a start tag: getName returns null for other events, and equals
        // would then throw.
        String tag = parser.getName();
        if (tag.equals(ELEM_CHANNELS)) {  // parse through the Channel elements
            int nextTagType;
            String nextTagName;

            // prepare to read the whole list of channels
            boolean isEndTag = false;
            // Each Channels element gets a new list, replacing any earlier one.
            channels = new ArrayList<Channel>();

            // read until there are no more tags
            nextTagType = parser.next();
            // On a truncated document the loop stops at END_DOCUMENT and keeps the channels parsed
            // so far.
            while (nextTagType != XmlPullParser.END_DOCUMENT && !isEndTag) {
                switch (nextTagType) {
                    case XmlPullParser.START_TAG:
                        nextTagName = parser.getName();
                        // Other start tags are passed over, but their inner events are still
                        // walked here, so a Channel nested inside an unknown element is parsed
                        // too.
                        if (nextTagName.equals(ELEM_CHANNEL)) {
                            Channel chan = parseChannel(parser);
                            if (chan != null) {
                                channels.add(chan);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        nextTagName = parser.getName();
                        // Only the Channels end tag stops the loop; each Channel end tag is
                        // consumed inside parseChannel.
                        if (nextTagName.equals(ELEM_CHANNELS)) {
                            isEndTag = true;
                        }
                        break;
                }
                // get the next event for tag parsing
                nextTagType = parser.next();
            }
        } else {
            Log.e(TAG, "Unknown tag: " + tag + "; expected something like: "
                    + ELEM_CHANNELS);
        }
    }

    private Channel parseChannel(XmlPullParser xpp) throws IOException,
    XmlPullParserException {
        // Fields whose elements are absent keep whatever default Channel gives them.
        Channel chan = new Channel();
        boolean isEndTag;

        // prepare to read the contents of this Channel element
        isEndTag = false;
        // Starts with the event just after <Channel> and stops on </Channel>, so the caller's
        // next() moves past it.
        int nextTag = xpp.next();
        String tagName;
        while (nextTag != XmlPullParser.END_DOCUMENT && !isEndTag) {
            switch (nextTag) {
                case XmlPullParser.START_TAG:
                    tagName = xpp.getName();
                    if (tagName.equals(ELEM_CHANNEL_CALL_SIGN)) {
                        // nextText leaves the parser on the child's end tag, and next() then moves
                        // past it, so the END_TAG case below never sees the end tags of known
                        // children.
                        String txt = xpp.nextText();
                        chan.setChannelCallSign(txt);
                    } else if (tagName.equals(ELEM_CHANNEL_ID)) {
                        String txt = xpp.nextText();
                        // Text such as "abc", or a number with surrounding whitespace, throws
                        // NumberFormatException and ends the whole parse.
                        int id = Integer.valueOf(txt);
                        chan.setChannelID(id);
                    } else if (tagName.equals(ELEM_CHANNEL_IMAGE_VERSION)) {
                        String txt = xpp.nextText();
                        int imageVersion = Integer.valueOf(txt);
                        chan.setChannelImageVersion(imageVersion);
                    } else if (tagName.equals(ELEM_CHANNEL_LOGO_ID)) {
                        String txt = xpp.nextText();
                        int id = Integer.valueOf(txt);
                        chan.setChannelLogoID(id);
                    } else if (tagName.equals(ELEM_CHANNEL_NAME)) {
                        String txt = xpp.nextText();
                        chan.setChannelName(txt);
                    } else if (tagName.equals(ELEM_FAV_CHANNEL_FLAG)) {
                        String txt = xpp.nextText();
                        // "1" gives true and any other integer, such as "0" or "2", gives false;
                        // non-numeric text throws.
                        int val = Integer.parseInt(txt);
                        // a value of '1' is a favorite (TRUE); a vaue of '0' is
                        // not (FALSE)
                        chan.setFavoriteChannelFlag(val == 1);
                    } else if (tagName.equals(ELEM_TUNER_POSITION)) {
                        String txt = xpp.nextText();
                        int val = Integer.valueOf(txt);
                        chan.setTunerPosition(val);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Any END_TAG resets the flag, but only </Channel> sets it true; the end tags
                    // of unknown children land here too.
                    isEndTag = xpp.getName().equals(ELEM_CHANNEL);
                    break;
            }

            // Once </Channel> is reached, next() is skipped so the parser stays on that tag for
            // the caller.
            if (!isEndTag) {
                nextTag = xpp.next();  // get the next event for tag parsing
            }
        }
        return chan;
    }

    public ArrayList<Channel> getChannels() {
        // Null when no Channels element has been parsed.
        return channels;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }
}
