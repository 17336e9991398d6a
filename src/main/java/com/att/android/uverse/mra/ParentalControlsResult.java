/*
 * Reads a parental controls response into one master account entry, a list of sub-account entries
 * and a numeric last-updated timestamp. parse advances the pull parser to the first named event.
 * If that event is the parental controls root, parse takes the root's first attribute as the
 * timestamp, then hands the parser to the parent class's parse. parseTag walks events up to the
 * root's closing tag and gives each User element to parseUser, which in turn gives a
 * BlockedLiveChannels element to parseBlockedChannels. Each helper stops on its own closing tag,
 * so the caller's loop resumes right after the element it consumed.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.ParentalControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Handles the get parental controls response from the MRA calls.
 * 
 */
public class ParentalControlsResult extends XmlMRAResult
{
	private static final long serialVersionUID = 1L;
	private static final String TAG = "ParentalControlResult";

	private static final String ELEM_PARENTAL_CONTROLS_RESP = "GetParentalControlsResp";
	private static final String ELEM_USERS = "Users";
	private static final String ELEM_USER = "User";

	// attribute of <User>
	private static final String ELEM_ID = "id";

	// User elements
	private static final String ELEM_PIN = "PIN";
	private static final String ELEM_ACCOUNT_TYPE = "AccountType";
	private static final String ELEM_SUB_ACCOUNT_STATUS = "SubAccountStatus";
	private static final String ELEM_BLOCKED_LIVE_CHANNELS = "BlockedLiveChannels";
	private static final String ELEM_FILTER_MATURE_CONTENT = "FilterMatureContent";
	private static final String ELEM_NO_RATING_CONTROL = "NoRatingControl";
	private static final String ELEM_RATING_CONTROLS = "RatingControls";
	private static final String ELEM_SUB_LIVE_ENABLED = "SubLiveEnabled";
	private static final String ELEM_SUB_VOD_ENABLED = "SubVODEnabled";

	// BlockedLiveChannels
	private static final String ELEM_EXT_LIVE_CHANNEL_ID = "ExtLiveChannelID";

	/**
	 * Set by parseTag to a parsed user whose isMasterAccount is true; if several such users appear
	 * the last one wins, and if none appears the field keeps its previous value.
	 */
	private ParentalControl masterUser;
	/**
	 * Recreated empty at the start of every parseTag call, so it holds only the non-master users
	 * from the most recent parse.
	 */
	private List<ParentalControl> subAccounts;

	// Timestamp taken from the first attribute of the response element.
	// It is stored and returned as received.
	private Long pcLastUpdated;

	public void setPcLastUpdated(String time)
	{
		// Long.valueOf throws NumberFormatException on non-numeric text; when called from parse,
		// that exception is logged and rethrown as MRAException.
		pcLastUpdated = Long.valueOf(time);
	}

	public long getPCLastUpdated()
	{
		return pcLastUpdated;
	}

	public ParentalControlsResult()
	{
		super(ELEM_PARENTAL_CONTROLS_RESP);
	}

	public ParentalControl getMasterUser()
	{
		return masterUser;
	}

	public List<ParentalControl> getSubAccounts()
	{
		return subAccounts;
	}

	/**
	 * 
	 * Override the mra result parse so we can get the incoming time stamp
	 * 
	 */
	@Override
	public MRAResult parse(XmlPullParser parser) throws MRAException
	{
		String tagName;
		try
		{
			parser.getEventType();
			tagName = parser.getName();
			// Skips events that carry no element name, such as the document start or text, until
			// the parser sits on a tag; the parser is left on that tag for super.parse.
			while (tagName == null)
			{
				parser.next();
				tagName = parser.getName();
			}

			// Only attribute index 0 is read, by position rather than by name, so the timestamp
			// must be the root's first attribute; any other root, or a root without attributes,
			// leaves the timestamp unset.
			if (tagName.equals(ELEM_PARENTAL_CONTROLS_RESP) && parser.getAttributeCount() > 0)
			{
				setPcLastUpdated(parser.getAttributeValue(0));
			}
		}
		catch (Exception e)
		{
			// Any failure while locating the root or reading the timestamp is logged and wrapped,
			// so callers see only MRAException.
			ExceptionLogger.logException(e);
			throw new MRAException("Could not parse get parental controls response", e);
		}
		return super.parse(parser);
	}

	@Override
	protected void parseTag(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		subAccounts = new ArrayList<ParentalControl>();

		int event = parser.getEventType();
		boolean finished = false;

		while (event != XmlPullParser.END_DOCUMENT && !finished)
		{
			switch (event)
			{
				case XmlPullParser.START_TAG:
					// Because the name is checked here, parseUser's own tag check always passes
					// and it never returns null on this path.
					if (parser.getName().equals(ELEM_USER))
					{
						ParentalControl control = parseUser(parser, ELEM_USER);
						if (control.isMasterAccount())
							masterUser = control;
						else
							subAccounts.add(control);
					}
					break;
				case XmlPullParser.END_TAG:
					// Only the root's closing tag ends the scan; closing User tags are consumed
					// inside parseUser and never reach this loop.
					if (parser.getName().equals(ELEM_PARENTAL_CONTROLS_RESP))
						finished = true;
			}

			// The parser is not advanced once finished, so it is left on the root's end tag.
			if (!finished)
				event = parser.next();
		}
	}

	private ParentalControl parseUser(XmlPullParser parser, String tag) throws XmlPullParserException, IOException
	{
		if (!parser.getName().equals(tag))
			return null;

		ParentalControl control = new ParentalControl();
		// The id attribute is looked up with no namespace and stored lower-cased, so "ABC" and
		// "abc" give the same user id.
		if (parser.getAttributeCount() > 0 && parser.getAttributeValue(null, ELEM_ID) != null)
			control.setUserId(parser.getAttributeValue(null, ELEM_ID).toLowerCase());

		int event = parser.next();
		boolean finished = false;

		while (event != XmlPullParser.END_DOCUMENT && !finished)
		{
			switch (event)
			{
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equals(ELEM_ACCOUNT_TYPE))
					{
						control.setAccountType(parser.nextText());
					}
					else if (name.equals(ELEM_BLOCKED_LIVE_CHANNELS))
					{
						// parseBlockedChannels returns with the parser on the BlockedLiveChannels
						// end tag, so this loop's next step moves on to the following sibling.
						control.setBlockedChannels(parseBlockedChannels(parser, ELEM_BLOCKED_LIVE_CHANNELS));
					}
					else if (name.equals(ELEM_FILTER_MATURE_CONTENT))
					{
						// Numeric fields use Integer.parseInt, so non-numeric or empty text throws
						// NumberFormatException out of parseUser and parseTag.
						control.setFilterMatureContent(Integer.parseInt(parser.nextText()));
					}
					else if (name.equals(ELEM_NO_RATING_CONTROL))
					{
						control.setNoRatingContentAllowed(Integer.parseInt(parser.nextText()));
					}
					else if (name.equals(ELEM_RATING_CONTROLS))
					{
						control.setRatingControls(Integer.parseInt(parser.nextText()));
					}
					else if (name.equals(ELEM_PIN))
					{
						control.setPin(parser.nextText());
					}
					else if (name.equals(ELEM_SUB_ACCOUNT_STATUS))
					{
						control.setSubAccountStatus(parser.nextText());
					}
					else if (name.equals(ELEM_SUB_LIVE_ENABLED))
					{
						control.setSubLiveEnabled(Integer.parseInt(parser.nextText()));
					}
					else if (name.equals(ELEM_SUB_VOD_ENABLED))
					{
						control.setSubVodEnabled(Integer.parseInt(parser.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					// Children with other names, including unrecognized ones, are stepped through
					// event by event; only a closing tag named tag stops the loop.
					if (parser.getName().equals(tag))
						finished = true;
			}

			if (!finished)
				event = parser.next();
		}
		return control;
	}

	private ArrayList<String> parseBlockedChannels(XmlPullParser parser, String tag) throws XmlPullParserException,
	IOException
	{
		String name = parser.getName();
		ArrayList<String> blockedChannels = new ArrayList<String>();

		// If called on any other tag, it returns an empty list without moving the parser.
		if (!name.equals(tag))
			return blockedChannels;

		int event = parser.next();
		boolean finished = false;

		while (event != XmlPullParser.END_DOCUMENT && !finished)
		{
			switch (event)
			{
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// Each ExtLiveChannelID text is added in document order, and duplicates are
					// kept.
					if (name.equals(ELEM_EXT_LIVE_CHANNEL_ID))
					{
						blockedChannels.add(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equals(tag))
						finished = true;
			}

			if (!finished)
				event = parser.next();
		}

		return blockedChannels;
	}
}
