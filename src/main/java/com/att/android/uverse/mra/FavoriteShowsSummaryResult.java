/*
 * Parses a GetFavoriteShowsSummaryResult reply by walking Days and DayShow elements the same way
 * the schedule result does, but appends every day's shows to one flat list. Callers read the
 * parsed data only through that list. The accessors count all shows, look up a series' summary
 * count, and log each show.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.Day;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FavoriteShowsSummaryResult extends XmlMRAResult {
    public static final long serialVersionUID = 1L;

    // XML element names
    public static final String ELEM_GET_FAVORITE_SHOWS_SUMMARY_RESP = "GetFavoriteShowsSummaryResp";
    protected static final String ELEM_DAYS = "Days";
    protected static final String ELEM_DAY_SHOW = "DayShow";
    protected static final String ELEM_DAY_NAME = "DayName";

    private ArrayList<MRAShow> shows;

    public FavoriteShowsSummaryResult() throws MRAException {
        super(ELEM_GET_FAVORITE_SHOWS_SUMMARY_RESP);
        // Created here so addShows and the counts work before any parse; a fresh result reports 0
        // shows.
        shows = new ArrayList<MRAShow>();
    }

    @Override
    protected void parseTag(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        String tag = parser.getName();
        // Other top-level tags are ignored without logging.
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
                        // Only </Days> ends the loop; each </DayShow> is left by parseDay and
                        // consumed by the next() below.
                        endDoc = parser.getName().equals(ELEM_DAYS);
                        break;
                }
                next = parser.next();
            }
        }
    }

    private Day parseDay(XmlPullParser xpp) throws XmlPullParserException, IOException {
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
                        // Each non-DayName child start tag is tried as a show list; lists are
                        // appended in document order, and duplicates are kept.
                        ArrayList<MRAShow> dayShowList = ModelParseFunctions.tryParseShows(xpp);
                        if(dayShowList != null) {
                           addShows(dayShowList);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    endDoc = xpp.getName().equals(ELEM_DAY_SHOW);
                    break;
            }
            // Leaves the parser on </DayShow> for the caller's loop.
            if (!endDoc) {
                nextTagType = xpp.next();
            }
        }
        return day;
    }

    public void addShows(ArrayList<MRAShow> showList)
    {
        // The list passed in must be non-null, because addAll(null) throws; callers outside
        // parsing can also append through this method.
        this.shows.addAll(showList);
    }

    public ArrayList<MRAShow> getShows() {
        return this.shows;
    }

    public Integer getFavoriteShowsCount() {
        // Counts the shows across all days, not the days themselves.
        return this.shows.size();
    }

    /**
     * Returns the summary count of the first show whose series ID equals seriesID, or 0 if none
     * does. For example, series 5 with counts 3 then 4 gives 3. Integer.equals compares values,
     * and every show's series ID must be non-null.
     */
    public Integer getSeriesEpisodeCount(Integer seriesID) {
        Integer summaryCount = 0;
        for(MRAShow s : this.shows){
            if(s.getSeriesID().equals(seriesID)){
                summaryCount = s.getSummaryCount();
                break;
            }
        }

        return summaryCount;
    }

    public void logFavoriteShowsSummaryResult() {
        Log.d("MRAResult", "FavoriteShowsSummaryResult ----------------------------------");
        Log.d("MRAResult", "Show Results (Count): " + this.shows.size());

        for(MRAShow s : this.shows){
            // Dereferences the series ID and start time of each show, so both must be non-null for
            // every show.
            Log.d("MRAResult", "Show: " + s.getTitle() + " SeriesID: " + s.getSeriesID().toString() + " Count: " + s.getSummaryCount() + " StartTime: " + s.getStartTime().toString());
        }

        Log.d("MRAResult", "----------------------------------");
    }
}
