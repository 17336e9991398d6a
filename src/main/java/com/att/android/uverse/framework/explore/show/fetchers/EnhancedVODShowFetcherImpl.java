/*
 * Fetches VOD show and episode data from the MRA web service. Every lookup reuses one request
 * shape: the stored catalog last-updated time, an integer argument, the VOD network id and the
 * show id. The extended episode and show lookups pass 5, the extras lookup passes 7 and both
 * base-data lookups pass 1; each then casts the single GetShowDataJsonResponse to the interface
 * its caller expects. An out-of-date-catalog status error triggers a database sync, and the data
 * in the error's result is used anyway; other failures are logged and give null.
 */
package com.att.android.uverse.framework.explore.show.fetchers;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.mra.json.showdata.GetShowDataJsonResponse;
import com.att.android.uverse.mra.json.showdata.GetShowDataResponse;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeBaseData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowBaseData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class EnhancedVODShowFetcherImpl implements EnhancedVODShowFetcher
{
    private static final String TAG = "EnhancedVODShowFetcherImpl";

    /**
     * These fields are injected by Guice, so they are still null inside the constructor and only
     * usable once injection has finished.
     */
    @Inject
    private AppSettingsManager appSettingsManager;

    @Inject
    private MRAWebService mraWebService;
    
    @Inject
    private VODDatabaseSyncManager vodDatabaseSyncManager;

    @Inject
    public EnhancedVODShowFetcherImpl()
    {
        super();
    }

    @Override
    public EnhancedVODEpisodeExtendedData fetchExtendedEpisodeDataByVODNetworkAndShowId(int vodNetworkId, String showId)
    {
        GetShowDataJsonResponse vodEpisode = null;

        // Captured before the request, so the same value is sent and, on an out-of-date error,
        // handed to the sync.
        long vodCatalogLastUpdatedTimeStamp = appSettingsManager.getVODCatalogLastUpdated();
        try
        {
            // This is the same call as the extended-show lookup below; only the cast on return
            // differs.
            vodEpisode = mraWebService.getShowData(vodCatalogLastUpdatedTimeStamp,
                                                    5,
                                                    vodNetworkId,
                                                    showId).getData();
        }
        catch (MRAStatusCodeException e)
        {
            vodEpisode = handleException(vodCatalogLastUpdatedTimeStamp, e);
        }
        catch (MRAException e)
        {
            Log.e(TAG, "Unable to get show data", e);
        }

        // The single response object is cast to the episode interface, and a null vodEpisode
        // passes through the cast as null.
        return (EnhancedVODEpisodeExtendedData) vodEpisode;
    }

    @Override
    public EnhancedVODShowExtendedData fetchExtendedShowDataByVODNetworkAndShowId(int vodNetworkId, String showId)
    {
        GetShowDataJsonResponse vodEpisode = null;

        long vodCatalogLastUpdatedTimeStamp = appSettingsManager.getVODCatalogLastUpdated();
        try
        {
            vodEpisode = mraWebService.getShowData(vodCatalogLastUpdatedTimeStamp,
                                                    5,
                                                    vodNetworkId,
                                                    showId).getData();
        }
        catch (MRAStatusCodeException e)
        {
            vodEpisode = handleException(vodCatalogLastUpdatedTimeStamp, e);
        }
        catch (MRAException e)
        {
            Log.e(TAG, "Unable to get show data", e);
        }

        // Cast to the show interface instead of the episode one.
        return (EnhancedVODShowExtendedData) vodEpisode;
    }

    @Override
    public EnhancedVODShowExtendedDataWithExtras fetchExtendedShowDataWithExtrasByVODNetworkAndShowId(
            int vodNetworkId, String showId)
    {
        GetShowDataJsonResponse vodEpisode = null;

        long vodCatalogLastUpdatedTimeStamp = appSettingsManager.getVODCatalogLastUpdated();
        try
        {
            // The only lookup that passes 7 instead of 5.
            vodEpisode = mraWebService.getShowData(vodCatalogLastUpdatedTimeStamp,
                                                    7,
                                                    vodNetworkId,
                                                    showId).getData();
        }
        catch (MRAStatusCodeException e)
        {
            vodEpisode = handleException(vodCatalogLastUpdatedTimeStamp, e);
        }
        catch (MRAException e)
        {
            Log.e(TAG, "Unable to get show data", e);
        }

        // Cast to the with-extras interface; a null result stays null.
        return (EnhancedVODShowExtendedDataWithExtras) vodEpisode;
    }

    @Override
    public EnhancedVODShowBaseData fetchEnhancedVODShowBaseData(int vodNetworkId, String showId)
    {
        // Show and episode base data come from one shared request, so both methods return the same
        // object type for the same ids.
        return getEnhancedVODShowBaseDataAsGetShowDataJsonResponse(vodNetworkId, showId);
    }

    @Override
    public EnhancedVODEpisodeBaseData fetchEnhancedVODEpisodeBaseData(int vodNetworkId, String showId)
    {
        return getEnhancedVODShowBaseDataAsGetShowDataJsonResponse(vodNetworkId, showId);
    }

    /**
     * Passes 1 and returns the response uncast, because GetShowDataJsonResponse is usable as both
     * base-data return types.
     */
    private GetShowDataJsonResponse getEnhancedVODShowBaseDataAsGetShowDataJsonResponse(int vodNetworkId,
                                                                                        String showId)
    {
        GetShowDataJsonResponse vodEpisode = null;

        long vodCatalogLastUpdatedTimeStamp = appSettingsManager.getVODCatalogLastUpdated();
        try
        {
            vodEpisode = mraWebService.getShowData(vodCatalogLastUpdatedTimeStamp,
                                                    1,
                                                    vodNetworkId,
                                                    showId).getData();
        }
        catch (MRAStatusCodeException e)
        {
            vodEpisode = handleException(vodCatalogLastUpdatedTimeStamp, e);
        }
        catch (MRAException e)
        {
            Log.e(TAG, "Unable to get show data", e);
        }

        return vodEpisode;
    }

    /**
     * Same branching as the series fetcher: an out-of-date status goes to the sync path, and any
     * other code is logged and gives null.
     */
    private GetShowDataJsonResponse handleException(final long lastUpdatedTimeStamp, final MRAException e)
    {
        GetShowDataJsonResponse vodEpisode = null;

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

    private GetShowDataJsonResponse handleOutOfDateError(final long lastUpdatedTimeStamp,
                                                          final MRAStatusCodeException e)
    {
        Log.w(TAG, "VOD CATALOG OUT OF DATE!");
        
        // The sync starts from the timestamp the service rejected, before the result carried in
        // the exception is unwrapped.
        vodDatabaseSyncManager.sync(lastUpdatedTimeStamp);

        // The exception's result is cast to GetShowDataResponse, and its data becomes the return
        // value of whichever lookup failed.
        GetShowDataResponse response = (GetShowDataResponse) e.getResult();
        return response.getData();
    }

    private boolean isVODCatalogOutOfDate(final MRAException e)
    {
        // Casts to MRAStatusCodeException; every caller in this class passes an exception caught
        // as that type.
        return ((MRAStatusCodeException) e).getStatusCode().equals(StatusCode.VOD_CATALOG_OUT_OF_DATE);
    }
}
