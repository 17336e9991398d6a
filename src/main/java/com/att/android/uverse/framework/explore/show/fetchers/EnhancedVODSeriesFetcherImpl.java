/*
 * Fetches VOD series data from the MRA web service, sending with each request the catalog
 * last-updated time stored in app settings. If the service answers with a status-code error
 * meaning the catalog is out of date, the fetcher starts a database sync from that time and still
 * returns the series data carried in the error's result. Any other error is logged and yields
 * null.
 */
package com.att.android.uverse.framework.explore.show.fetchers;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.mra.json.seriesdata.GetSeriesDataJsonResponse;
import com.att.android.uverse.mra.json.seriesdata.GetSeriesDataResponse;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class EnhancedVODSeriesFetcherImpl implements EnhancedVODSeriesFetcher
{
    private static final String TAG = "EnhancedVODSeriesFetcherImpl";
    private MRAWebService mraWebService;
    private AppSettingsManager appSettingsManager;
    private VODDatabaseSyncManager vodDatabaseSyncManager;

    @Inject
    public EnhancedVODSeriesFetcherImpl(final AppSettingsManager appSettingsManager, final MRAWebService mraWebService,
            final VODDatabaseSyncManager vodDatabaseSyncManager)
    {
        super();

        this.appSettingsManager = appSettingsManager;
        this.mraWebService = mraWebService;
        this.vodDatabaseSyncManager = vodDatabaseSyncManager;
    }

    @Override
    public EnhancedVODSeries fetchByVODNetworkAndSeriesId(int vodNetworkId, String seriesId)
    {
        EnhancedVODSeries vodSeries = null;

        // Read once, so the request and any follow-up sync use the same timestamp.
        long vodCatalogLastUpdatedTimeStamp = appSettingsManager.getVODCatalogLastUpdated();
        try
        {
            vodSeries = mraWebService.getSeriesData(vodCatalogLastUpdatedTimeStamp, vodNetworkId, seriesId).getData();
        }
        catch (MRAStatusCodeException e)
        {
            // The status-code subtype is caught first, so the broader MRAException catch below
            // only sees other failures.
            vodSeries = handleException(vodCatalogLastUpdatedTimeStamp, e);
        }
        catch (MRAException e)
        {
            Log.e(TAG, "Unable to get series data", e);
        }

        return vodSeries;
    }

    /**
     * Takes the general exception type but is only called with an MRAStatusCodeException, which
     * isVODCatalogOutOfDate then casts to.
     */
    private GetSeriesDataJsonResponse handleException(final long lastUpdatedTimeStamp, final MRAException e)
    {
        GetSeriesDataJsonResponse vodEpisode = null;

        if (isVODCatalogOutOfDate(e))
        {
            vodEpisode = handleOutOfDateError(lastUpdatedTimeStamp, (MRAStatusCodeException) e);
        }
        else
        {
            Log.e(TAG, "Unable to get show data", e);
        }

        return vodEpisode;
    }

    private GetSeriesDataJsonResponse handleOutOfDateError(final long lastUpdatedTimeStamp, final MRAStatusCodeException e)
    {
        Log.w(TAG, "VOD CATALOG OUT OF DATE!");

        // The sync runs from the timestamp the service rejected, before the data in the error's
        // result is unwrapped.
        vodDatabaseSyncManager.sync(lastUpdatedTimeStamp);

        // The error's result is expected to be a GetSeriesDataResponse, and its data is returned
        // as the series.
        GetSeriesDataResponse response = (GetSeriesDataResponse) e.getResult();
        return response.getData();
    }

    private boolean isVODCatalogOutOfDate(final MRAException e)
    {
        return ((MRAStatusCodeException) e).getStatusCode().equals(StatusCode.VOD_CATALOG_OUT_OF_DATE);
    }
}
