/*
 * Fetches show details from the MRA web service by show id, series id, start time plus tuner
 * position, or show id plus tuner position, and turns each GetEnhancedShowDetailsResult into an
 * MRAShow. Every lookup swallows MRAException and returns null instead, so callers cannot tell a
 * failure from a missing show.
 */
package com.att.android.uverse.framework.explore.show.fetchers;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.json.enhancedshowdetails.GetEnhancedShowDetailsResult;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedMRAShowFetcher;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class EnhancedMRAShowFetcherImpl implements EnhancedMRAShowFetcher
{
    private final MRAWebService mraWebService;

    @Inject
    public EnhancedMRAShowFetcherImpl(final MRAWebService mraWebService)
    {
        super();

        this.mraWebService = mraWebService;
    }

    @Override
    public MRAShow fetchByShowId(int id)
    {
        // Stays null when the service throws, and that null is what the caller receives.
        MRAShow show = null;
        GetEnhancedShowDetailsResult response = null;
        
        try
        {
            response = mraWebService.getEnhancedShowDetailsByShowID(id);
            show = response.generateMraShow();
        }
        catch (MRAException e)
        {
            // no-op
        }

        return show;
    }

    @Override
    public MRAShow fetchBySeriesId(int id)
    {
        // Series ids go through the same show-id request, so a series lookup is exactly a show
        // lookup with that id.
        return fetchByShowId(id);
    }

    @Override
    public MRAShow fetchByStartTimeAndTunerPosition(long startTimeStamp, int tunerPosition)
    {
        MRAShow show = null;
        GetEnhancedShowDetailsResult response = null;

        try
        {
            response = mraWebService.getEnhancedShowDetails(startTimeStamp, tunerPosition);
            // A null response yields a null show instead of a call on the response.
            show = response == null ? null : response.generateMraShow();
        }
        catch (MRAException e)
        {
            // no-op
        }

        return show;
    }

    @Override
    public MRAShow fetchByShowIdAndTunerPosition(final int showId, final int tunerPosition)
    {
        GetEnhancedShowDetailsResult response = null;
        MRAShow show = null;

        try
        {
            response = mraWebService.getEnhancedShowDetailsByShowIDAndTunerPosition(showId, tunerPosition);
            show = response == null ? null : response.generateMraShow();
        }
        catch (MRAException e)
        {
            // no-op
        }

        return show;
    }
}
