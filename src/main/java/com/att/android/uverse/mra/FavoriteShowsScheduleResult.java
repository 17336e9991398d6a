/*
 * Parses a GetFavoriteShowsScheduleResp reply into Day objects. parseTag walks the Days element
 * and hands each DayShow start tag to parseDay. parseDay takes the day name from DayName and
 * passes every other child start tag to ModelParseFunctions.tryParseShows. The collected days
 * replace the days field once the loop reaches </Days> or the end of the document.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Day;
import com.att.android.uverse.model.MRAShow;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FavoriteShowsScheduleResult extends XmlMRAResult {
    public static final long serialVersionUID = 1L;

    // XML element names
    public static final String ELEM_GET_FAVORITE_SHOWS_SCHEDULE_RESP = "GetFavoriteShowsScheduleResp";
    protected static final String ELEM_DAYS = "Days";
    protected static final String ELEM_DAY_SHOW = "DayShow";
    protected static final String ELEM_DAY_NAME = "DayName";

    private ArrayList<Day> days;

    public FavoriteShowsScheduleResult() throws MRAException {
        super(ELEM_GET_FAVORITE_SHOWS_SCHEDULE_RESP);
    }

    @Override
    protected void parseTag(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        String tag = parser.getName();
        // Any other top-level tag is ignored without logging, and days keeps its previous value.
        if (tag.equals(ELEM_DAYS)) {
            ArrayList<Day> remainingDays = new ArrayList<Day>();
            int next = parser.next();
            boolean endDoc = false;
            while (next != XmlPullParser.END_DOCUMENT && !endDoc) {
                switch (next) {
                    case XmlPullParser.START_TAG:
                        tag = parser.getName();
                        if (tag.equals(ELEM_DAY_SHOW)) {
                            Day newDay = parseDay(parser);
                            if (newDay != null) {
                            	remainingDays.add(newDay);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // parseDay returns on </DayShow>, and the next() below moves past it, so
                        // only </Days> ends this loop.
                        endDoc = parser.getName().equals(ELEM_DAYS);
                        break;
                }
                next = parser.next();
            }
            // An empty <Days/> still stores an empty list, so getDays returns null only when no
            // Days element was seen.
            this.setDays(remainingDays);
        }
    }

    private Day parseDay(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        Day day = new Day();

        boolean endDoc = false;
        int nextTagType = xpp.next();
        String nextTagName;
        // loop through all tags for the current Day
        while (nextTagType != XmlPullParser.END_DOCUMENT && !endDoc) {
            switch (nextTagType) {
                case XmlPullParser.START_TAG:
                    nextTagName = xpp.getName();
                    if (nextTagName.equals(ELEM_DAY_NAME)) {
                        String nextText = xpp.nextText();
                        day.setDayName(nextText);
                    }
                    else {
                    	// A later successful list replaces the day's earlier one; a null result
                    	// leaves the day's shows unchanged.
                    	ArrayList<MRAShow> shows = ModelParseFunctions.tryParseShows(xpp);
                    	if(shows != null) {
                            day.setShows(shows);
                    	}
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endDoc = xpp.getName().equals(ELEM_DAY_SHOW);
                    break;
            }
            // Once </DayShow> is reached, next() is skipped so the caller's loop consumes that end
            // tag.
            if (!endDoc) {
                nextTagType = xpp.next();
            }
        }
        // Never null, so every DayShow element adds one Day, even when it is empty.
        return day;
    }

    public ArrayList<Day> getDays()
    {
        return days;
    }

    public void setDays(ArrayList<Day> days)
    {
        this.days = days;
    }
}
