/*
 * Reads one Show element from a pull parser into an MRAShow. parseShow() advances the caller's
 * parser event by event and copies the text of each recognized child tag through the matching
 * setter. It stops on the closing Show tag without moving past it. Numeric children become
 * Integer, or Long for the two times and ShowFlags, and text children are stored as they are.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.model.MRAShow;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
 * <Show>
 *     <BroadcastFlags></BroadcastFlags>
 *     <ChannelCallSign></ChannelCallSign>
 *     <ChannelID></ChannelID>
 *     <EndTime></EndTime>
 *     <QPEpisodeID></QPEpisodeID>
 *     <QPSeriesID></QPSeriesID>
 *     <SeriesID></SeriesID>
 *     <ShowFlags></ShowFlags>
 *     <ShowID></ShowID>
 *     <ShowTitle></ShowTitle>
 *     <StartTime></StartTime>
 *     <SubTitle></SubTitle>
 *     <TunerPosition></TunerPosition>
 * </Show> 
 */
public class ShowParser {
	// Commonly used Element Strings
	protected static final String ELEM_BROADCAST_FLAGS = "BroadcastFlags";
	protected static final String ELEM_CHANNEL_CALL_SIGN= "ChannelCallSign";
	protected static final String ELEM_CHANNEL_ID = "ChannelID";
	protected static final String ELEM_END_TIME = "EndTime";
	protected static final String ELEM_QPEPISODE_ID = "QPEpisodeID";
	protected static final String ELEM_QPSERIES_ID = "QPSeriesID";
	protected static final String ELEM_SERIES_ID = "SeriesID";
	protected static final String ELEM_SHOW = "Show";
	protected static final String ELEM_SHOW_FLAGS = "ShowFlags";
	protected static final String ELEM_SHOW_ID = "ShowID";
	protected static final String ELEM_SHOW_TITLE = "ShowTitle";
	protected static final String ELEM_START_TIME = "StartTime";
	protected static final String ELEM_SUB_TITLE = "SubTitle";
	protected static final String ELEM_TUNER_POSITION = "TunerPosition";

	/**
	 * The caller's parser; parseShow() moves its position, so the caller resumes wherever parsing
	 * stopped.
	 */
	private XmlPullParser parser = null;

	public ShowParser(XmlPullParser parser) {
		this.parser = parser;
	}

	public MRAShow parseShow() throws XmlPullParserException, IOException {
		MRAShow mraShow = new MRAShow();
		// Advances once before reading, so the parser is expected to sit on the Show start tag, or
		// just before the first child, when this is called.
		int eventType = parser.next();
		boolean done = false;
		while (eventType != XmlPullParser.END_DOCUMENT && !done) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				// nextText() consumes the element's text and leaves the parser on its end tag.
				// Integer.valueOf throws NumberFormatException for empty or non-numeric text, such
				// as an empty BroadcastFlags element, and that aborts the whole show.
				if (name.equals(ELEM_BROADCAST_FLAGS)) {
					mraShow.setBroadcastFlags(Integer.valueOf(parser.nextText()));
				} else if (name.equals(ELEM_CHANNEL_CALL_SIGN)) {
					mraShow.setChannelCallSign(parser.nextText());
				} else if (name.equals(ELEM_CHANNEL_ID)) {
					mraShow.setChannelID(Integer.valueOf(parser.nextText()));
				} else if (name.equals(ELEM_END_TIME)) {
					mraShow.setEndTime(Long.valueOf(parser.nextText()));
				} else if (name.equals(ELEM_QPEPISODE_ID)) {
					mraShow.setQpEpisodeID(Integer.valueOf(parser.nextText()));
				} else if (name.equals(ELEM_QPSERIES_ID)) {
					mraShow.setQpSeriesID(Integer.valueOf(parser.nextText()));
				}  else if (name.equals(ELEM_SERIES_ID)) {
					mraShow.setSeriesID(Integer.valueOf(parser.nextText()));
				} else if (name.equals(ELEM_SHOW_FLAGS)) {
					mraShow.setShowFlags(Long.valueOf(parser.nextText()));
				} else if (name.equals(ELEM_SHOW_ID)) {
					mraShow.setShowID(Integer.valueOf(parser.nextText()));
				} else if (name.equals(ELEM_SHOW_TITLE)) {
					mraShow.setTitle(parser.nextText());
				} else if (name.equals(ELEM_START_TIME)) {
					mraShow.setStartTime(Long.valueOf(parser.nextText()));
				} else if (name.equals(ELEM_SUB_TITLE)) {
					mraShow.setSubTitle(parser.nextText());
				} else if (name.equals(ELEM_TUNER_POSITION)) {
					mraShow.setTunerPosition(Integer.valueOf(parser.nextText()));
				}
				// Unrecognized tags are skipped, but their nested children are still visited, so a
				// known name at any depth is picked up.
				break;
			case XmlPullParser.END_TAG:
				// Only the Show end tag stops the loop; other end tags are passed over.
				if (parser.getName().equals(ELEM_SHOW)) {
					done = true;
				}
				break;
            default:
                break;
			}
			// Skipping next() once done keeps the parser on the closing Show tag.
			if (!done) {
				eventType = parser.next();
			}
		}
		// If END_DOCUMENT arrives first, the partly filled show is returned without error.
		return mraShow;
	}
}
