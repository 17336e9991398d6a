/*
 * Collects a show-details response into an MRAShow and a list of CastMember objects. parseTag
 * reads the element the parser is on. Simple elements are read with nextText, converted where
 * needed, and passed to the matching MRAShow setter. A CastCrewList element is walked inline, and
 * parseCastMember builds one CastMember for each CastCrew child. showDetails is created in the
 * constructor so parseTag can fill it, while cast stays null until a CastCrewList is parsed.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.CastMember;
import com.att.android.uverse.model.MRAShow;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShowDetailsResult extends XmlMRAResult {
	public static final long serialVersionUID = 1L;
	
	// Top level node for show detail response
	private static final String ELEM_GET_SHOW_DETAILS_RESP = "GetShowDetailsResp";
	
	// Sub-nodes of CastCrew
	private static final String ELEM_NAME = "Name";
	private static final String ELEM_TITLE = "Title";
	private static final String ELEM_CAST_ID = "CastID";
	
	// Cast list nodes
	private static final String ELEM_CAST_CREW_LIST = "CastCrewList";
	private static final String ELEM_CAST_CREW = "CastCrew";
	
	// Main nodes
	private static final String ELEM_SHOW_ID = "ShowID";
	private static final String ELEM_SHOW_TITLE = "ShowTitle";
	private static final String ELEM_START_TIME = "StartTime";
	private static final String ELEM_END_TIME = "EndTime";
	private static final String ELEM_CHANNEL_ID = "ChannelID";
	private static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
	private static final String ELEM_SHOW_SERIES_ID = "SeriesID";
	private static final String ELEM_SHOW_QP_SERIES_ID = "QPSeriesID";
	private static final String ELEM_SHOW_QP_EPISODE_ID = "QPEpisodeID";
	private static final String ELEM_SHOW_BROADCAST_FLAGS = "BroadcastFlags";
	private static final String ELEM_SHOW_FLAGS = "ShowFlags";
	private static final String ELEM_SHOW_TUNER_POSITION = "TunerPosition";
	private static final String ELEM_SHOW_SUBTITLE = "SubTitle";
	private static final String ELEM_SHOW_FAVORITE_SHOW_FLAG = "FavoriteShowFlag";
	private static final String ELEM_DESCRIPTION = "Description";
	
	/**
	 * Starts empty. Each recognized element overwrites one of its fields, so a repeated element
	 * keeps its last value.
	 */
	MRAShow showDetails;
	/**
	 * Null until a CastCrewList is parsed; each CastCrewList replaces it with a fresh list.
	 */
	ArrayList<CastMember> cast;
	
	public MRAShow getShowDetails() {
		return showDetails;
	}

	public void setShowDetails(MRAShow showDetails) {
		this.showDetails = showDetails;
	}

	public ArrayList<CastMember> getCast() {
		return cast;
	}

	public void setCast(ArrayList<CastMember> cast) {
		this.cast = cast;
	}

	public ShowDetailsResult() throws MRAException {
		super(ELEM_GET_SHOW_DETAILS_RESP);
		// Must exist before parsing starts, since parseTag calls setters on it without a null
		// check.
		showDetails = new MRAShow();
	}

	@Override
	protected void parseTag(XmlPullParser parser)
	throws XmlPullParserException, IOException {

		String tag = parser.getName();
		
		// A CastCrewList is consumed here in one pass rather than element by element. The loop
		// advances until the matching end tag, so its children are never treated as show fields.
		if(tag.equals("CastCrewList")) {
			
			ArrayList<CastMember> cast = new ArrayList<CastMember>();
			boolean doneWithCast = false;
			
			int eventType = parser.next();

			// Stops at the CastCrewList end tag or at END_DOCUMENT. If the document ends early,
			// the partial list is still stored.
			while(eventType != XmlPullParser.END_DOCUMENT && !doneWithCast){
				switch(eventType){
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					// Any other start tag inside the list is passed over by the next() call at the
					// bottom of the loop.
					if(tag.equals(ELEM_CAST_CREW)) {
						
						// Parse a cast member
						CastMember newCastMember = parseCastMember(parser);
						if(newCastMember != null)
							cast.add(newCastMember);
					}
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					if(tag.equals("CastCrewList"))
						doneWithCast = true;
					break;
				}
				
				// Not advancing after the end tag leaves the parser on </CastCrewList> when
				// parseTag returns.
				if(!doneWithCast)
					eventType = parser.next();
			}

			// Store the parsed cast crew list
			setCast(cast);
		} // if(tag.equals("CastCrewList")
		else if (tag.equals(ELEM_SHOW_BROADCAST_FLAGS)) {
			// Numeric fields use Integer.valueOf or Long.parseLong, so non-numeric or empty text
			// throws NumberFormatException out of parseTag.
			showDetails.setBroadcastFlags(Integer.valueOf(parser.nextText()));
		} else if (tag.equals(ELEM_CHANNEL_CALL_SIGN)) {
			showDetails.setChannelCallSign(parser.nextText());
		} else if (tag.equals(ELEM_CHANNEL_ID)) {
			showDetails.setChannelID(Integer.valueOf(parser.nextText()));
		} else if (tag.equals(ELEM_END_TIME)) {
			showDetails.setEndTime(Long.parseLong(parser.nextText()));
		} else if (tag.equals(ELEM_SHOW_QP_EPISODE_ID)) {
			showDetails.setQpEpisodeID(Integer.valueOf(parser.nextText()));
		} else if (tag.equals(ELEM_SHOW_QP_SERIES_ID)) {
			showDetails.setQpSeriesID(Integer.valueOf(parser.nextText()));
		} else if (tag.equals(ELEM_SHOW_SERIES_ID)) {
			showDetails.setSeriesID(Integer.valueOf(parser.nextText()));
		} else if (tag.equals(ELEM_SHOW_FLAGS)) {
			showDetails.setShowFlags(Integer.valueOf(parser.nextText()));
		} else if (tag.equals(ELEM_SHOW_ID)) {
			showDetails.setShowID(Integer.valueOf(parser.nextText()));
		} else if (tag.equals(ELEM_SHOW_TITLE)) {
			showDetails.setTitle(parser.nextText());
		} else if (tag.equals(ELEM_START_TIME)) {
			showDetails.setStartTime(Long.parseLong(parser.nextText()));
		} else if (tag.equals(ELEM_SHOW_SUBTITLE)) {
			showDetails.setSubTitle(parser.nextText());
		} else if (tag.equals(ELEM_SHOW_TUNER_POSITION)) {
			showDetails.setTunerPosition(Integer.valueOf(parser.nextText()));
		} else if (tag.equals(ELEM_SHOW_FAVORITE_SHOW_FLAG)) {
			
			Boolean favorite;
			// Only the exact text "1" counts as a favorite; "0", "true" or empty text all give
			// false.
			if("1".equals(parser.nextText()))
				favorite = true;
			else
				favorite = false;
			
			showDetails.setFavoriteShowFlag(favorite);
		} else if (tag.equals(ELEM_DESCRIPTION)) 
			showDetails.setDescription(parser.nextText());
		
	} // protected void parseTag(XmlPullParser parser)

	// Parse a CastCrew list member into a CastMember member - assumes that it is being called from a parser
	// that is positioned on the CastCrew start tag. Returns with the parser positioned on the CastCrew end tag.
	private CastMember parseCastMember(XmlPullParser parser)
	throws XmlPullParserException, IOException {
		CastMember newCastMember = new CastMember();
		boolean doneWithCastMember = false;
		int eventType = parser.next();
		
		// Sub-elements other than Name, Title and CastID are passed over. The loop ends on the
		// CastCrew end tag without advancing, which leaves the parser there for the list loop's
		// next() call.
		while(eventType != XmlPullParser.END_DOCUMENT && !doneWithCastMember) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String subTag = parser.getName();
				
				if(subTag.equals(ELEM_NAME))
					newCastMember.setName(parser.nextText());
				else if(subTag.equals(ELEM_TITLE))
					newCastMember.setTitle(parser.nextText());
				else if(subTag.equals(ELEM_CAST_ID))
					newCastMember.setCastID(Integer.valueOf(parser.nextText()));
				break;
			case XmlPullParser.END_TAG:
				if(parser.getName().equals("CastCrew"))
					doneWithCastMember = true;
				break;
			} // switch
			
			if(!doneWithCastMember)
				eventType = parser.next();
		} // while
		return newCastMember;
	} // private CastMember parseCastMember(XmlPullParser parser)
} // public class ShowDetailsResult
