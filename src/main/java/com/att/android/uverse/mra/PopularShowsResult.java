/*
 * Collects the shows of a popular shows response into a list of MRAShow objects. parseTag acts
 * only when the parser is on the Shows element. It scans forward and passes each Show start tag to
 * parsePopularShow, which reads that show's child elements into one MRAShow until the Show end
 * tag. Shows are appended to popShows in document order, and addShows can append more.
 * getPopularShows returns that same list, and the other accessors count it and log it.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Handles the get popular shows response from the MRA calls.
 * 
 */
public class PopularShowsResult extends XmlMRAResult
{
	public static final String ELEM_GET_POPULAR_SHOWS = "GetPopularShowsResp";

	private static final String ELEM_POPULAR_SHOWS = "Shows";
	private static final String ELEM_POPULAR_SHOW = "Show";

	private static final String ELEM_CHANNEL_CALL_SIGN = "ChannelCallSign";
	private static final String ELEM_CHANNEL_ID = "ChannelID";
	private static final String ELEM_DESCRIPTION = "Description";

	private static final String ELEM_SHOW_BROADCAST_FLAGS = "BroadcastFlags";
	private static final String ELEM_SHOW_CARD_URL = "ShowCardURL";
	private static final String ELEM_SHOW_EXT_SHOW_ID = "ExtShowID";
	private static final String ELEM_SHOW_EXT_SERIES_ID = "ExtSeriesID";
	private static final String ELEM_SHOW_FLAGS = "ShowFlags";
	private static final String ELEM_SHOW_ID = "ShowID";
	private static final String ELEM_SHOW_QP_EPISODE_ID = "QPEpisodeID";
	private static final String ELEM_SHOW_QP_SERIES_ID = "QPSeriesID";
	private static final String ELEM_SHOW_SERIES_ID = "SeriesID";
	private static final String ELEM_SHOW_END_TIME = "EndTime";
	private static final String ELEM_SHOW_START_TIME = "StartTime";
	private static final String ELEM_SHOW_THUMB_URL = "ShowThumbURL";
	private static final String ELEM_SHOW_TITLE = "ShowTitle";
	private static final String ELEM_SHOW_SUBTITLE = "SubTitle";
	private static final String ELEM_SHOW_TUNER_POSITION = "TunerPosition";

	public static final long serialVersionUID = 1L;

	/**
	 * Created once per instance and only appended to, so repeated parses or addShows calls add to
	 * the same list rather than replacing it.
	 */
	private ArrayList<MRAShow> popShows = new ArrayList<MRAShow>();

	public PopularShowsResult() throws MRAException
	{
		super(ELEM_GET_POPULAR_SHOWS);
	}

	/**
	 * Parse function called by MRAResult for parsing the response.
	 */
	@Override
	protected void parseTag(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		String name = parser.getName();

		// When the parser is on any other tag, the method returns at once without moving the
		// parser.
		if (name.equals(ELEM_POPULAR_SHOWS))
		{
			boolean finished = false;

			// Event cycling through all sub tags such as <Show> assuming there are 0 to N
			int event = parser.next();
			// The loop starts just inside the Shows element and stops on the Shows end tag,
			// leaving the parser there.
			while (event != XmlPullParser.END_DOCUMENT && !finished)
			{
				switch (event)
				{
					// End of a segment, need this check to break out of the inner loop
					case XmlPullParser.END_TAG:
						name = parser.getName();
						if (name.equals(ELEM_POPULAR_SHOWS))
							finished = true;
						break;
					case XmlPullParser.START_TAG:
						name = parser.getName();
						if (name.equals(ELEM_POPULAR_SHOW))
						{
							// Tag name is <Show>, parse it out here
							MRAShow show = parsePopularShow(parser);
							if (show != null)
								popShows.add(show);
						}
						break;
					default:
						break;
				}

				if (!finished)
					event = parser.next();
			}
		}
	}

	/**
	 * Parse a <Show> tag for the children tags inside it.
	 */
	private MRAShow parsePopularShow(XmlPullParser parser) throws XmlPullParserException, IOException
	{
		MRAShow show = new MRAShow();
		String tagName = parser.getName();
		// Returns null without moving the parser when it is not on a Show start tag.
		if (!tagName.equals(ELEM_POPULAR_SHOW))
			return null;

		// nextTag skips whitespace-only text between elements but throws XmlPullParserException on
		// any other text, so a Show must hold only child elements.
		int tagType = parser.nextTag();
		boolean finished = false;

		while (tagType != XmlPullParser.END_DOCUMENT && !finished)
		{
			switch (tagType)
			{
				// Individual tags to extract their data from
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equals(ELEM_SHOW_BROADCAST_FLAGS))
					{
						// Numeric children go through Integer.valueOf or Long.parseLong;
						// StartTime, EndTime and ShowFlags are longs and the rest are ints.
						// Non-numeric or empty text throws NumberFormatException out of parseTag.
						show.setBroadcastFlags(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_CHANNEL_CALL_SIGN))
					{
						show.setChannelCallSign(parser.nextText());
					}
					else if (name.equals(ELEM_CHANNEL_ID))
					{
						show.setChannelID(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_END_TIME))
					{
						show.setEndTime(Long.parseLong(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_EXT_SERIES_ID))
					{
						show.setExtSeriesID(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_EXT_SHOW_ID))
					{
						show.setExtShowID(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_QP_EPISODE_ID))
					{
						show.setQpEpisodeID(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_QP_SERIES_ID))
					{
						show.setQpSeriesID(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_SERIES_ID))
					{
						show.setSeriesID(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_FLAGS))
					{
						show.setShowFlags(Long.parseLong(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_ID))
					{
						show.setShowID(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_TITLE))
					{
						show.setTitle(parser.nextText());
					}
					else if (name.equals(ELEM_SHOW_START_TIME))
					{
						show.setStartTime(Long.parseLong(parser.nextText()));
					}
					else if (name.equals(ELEM_SHOW_SUBTITLE))
					{
						show.setSubTitle(parser.nextText());
					}
					else if (name.equals(ELEM_SHOW_TUNER_POSITION))
					{
						show.setTunerPosition(Integer.valueOf(parser.nextText()));
					}
					else if (name.equals(ELEM_DESCRIPTION))
					{
						show.setDescription(parser.nextText());
					}
					else if (name.equals(ELEM_SHOW_CARD_URL))
					{
						show.setCardUrl(parser.nextText());
					}
					else if (name.equals(ELEM_SHOW_THUMB_URL))
					{
						show.setThumbUrl(parser.nextText());
					}
					else
					{
						// Unknown children are logged and their text is consumed with nextText,
						// which leaves the parser on that child's end tag so the next nextTag
						// moves past it. nextText throws if the unknown child contains nested
						// elements.
						Log.w("MRAResult", "Unrecognized tag in parsePopularShow: " + name);
						parser.nextText();
					}

					break;
					// End tag here for finishing this particular <Show>...
				case XmlPullParser.END_TAG:
					// Each child's end tag is passed over by nextText and the nextTag that follows
					// it, so the end tag seen here is normally the Show's own.
					if (parser.getName().equals(ELEM_POPULAR_SHOW))
						finished = true;
					break;
			}

			// Keep finished state for ending, just don't cycle unless we haven't
			// reached the end
			if (!finished)
				tagType = parser.nextTag();
		}
		return show;
	}

	/**
	 * Shows are added after the ones already held, in the order of the given list.
	 */
	public void addShows(ArrayList<MRAShow> shows)
	{
		popShows.addAll(shows);
	}

	/**
	 * Returns the current list size, autoboxed.
	 */
	public Integer getPopularShowsCount()
	{
		return popShows.size();
	}

	public void logPopularShowsResult()
	{
		Log.d("MRAResult", "PopularShowsResult ----------------------------------");
		Log.d("MRAResult", "Show Results (Count): " + popShows.size());
		// Logs one debug line per show in list order, after the count line.
		for (MRAShow show : popShows)
		{
			Log.d("MRAResult", "Show: " + show.getTitle() + " SeriesID: " + show.getSeriesID().toString());
		}
		Log.d("MRAResult", "----------------------------------");
	}

	/**
	 * Return the pop shows gathered from this query
	 */
	public ArrayList<MRAShow> getPopularShows()
	{
		// Returns the internal list itself, so changes made by the caller show up in this result.
		return popShows;
	}

}
