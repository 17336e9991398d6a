/*
 * Parses a series schedule response into a cache and keeps a cursor over it. parseTag gets a
 * populator for the series ID from the data manager and brackets its work between begin and end.
 * It calls delete, then inserts each parsed show through a callback, and selects the cursor only
 * afterwards.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.database.CachePopulator;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.database.cursor.CachedSeriesScheduleCursor;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Wraps series schedules from MRA into a cursor that gives the remainder of
 * the application access to the data inside.
 */
public class SeriesScheduleResult extends XmlMRAResult
{
    public static final String TAG = "SeriesScheduleResult";

    public static final String ELEM_GET_SERIES_SCHEDULE_RESP = "GetSeriesScheduleResp";

    public static final long serialVersionUID = 1L;

    private CachedSeriesScheduleCursor cursor;
    private DataManagerInterface dataManager;
    private int seriesId;

    public SeriesScheduleResult( DataManagerInterface dm, int seriesId ) throws MRAException
    {
        super( ELEM_GET_SERIES_SCHEDULE_RESP );
        dataManager = dm;
        this.seriesId = seriesId;
    }

    @Override
    public void parseTag( XmlPullParser parser ) throws IOException, XmlPullParserException
    {
        final CachePopulator<MRAShow, CachedSeriesScheduleCursor> cachePopulator =
                dataManager.getSeriesScheduleCachePopulator( seriesId );

        cachePopulator.begin();

        try
        {
            // delete is called inside the begin/end bracket and before any insert, so the removal
            // and the new rows fall within the same bracket.
            cachePopulator.delete();

            // assume that the remainder of this xml tag contains a series of shows to insert
            ModelParseFunctions.tryParseShows( parser, new ModelParseFunctions.ParsedObjectHandler<MRAShow>()
            {

                @Override
                public void handleObject( MRAShow show )
                {
                    cachePopulator.insert( show );
                }
            } );

            // Reached only if parsing completes without throwing, while end runs in every case
            // through finally.
            cachePopulator.setSuccessful();
        }
        finally
        {
            cachePopulator.end();
        }

        // If parsing throws, this select is never reached and cursor keeps its previous value,
        // which is null on a new result.
        cursor = cachePopulator.select();
    }

    public CachedSeriesScheduleCursor getCursor()
    {
        return cursor;
    }
}
