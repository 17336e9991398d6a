package com.att.android.uverse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.att.android.uverse.VODCatalogEntity;
import com.att.android.uverse.database.cursor.VODCategoryResultsCursor;
import com.att.android.uverse.database.cursor.VODMoviesResultsCursor;
import com.att.android.uverse.database.cursor.VODNetworkShowsResultsCursor;
import com.att.android.uverse.database.cursor.VODNetworksResultsCursor;
import com.att.android.uverse.database.cursor.VODTVShowsResultsCursor;
import com.att.android.uverse.database.cursor.factory.VODCategoryResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.VODMoviesResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.VODNetworksResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.VODNetworksShowsResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.VODTVShowsResultsCursorFactory;
import com.att.android.uverse.database.cursor.util.VODContentPopulator;
import com.att.android.uverse.mra.MRAException;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.List;

/**
 * Queries go through the SQLiteInstrumentation wrappers so New Relic can record them.
 */
@Instrumented
public class VODQueryManager {
    private SQLiteDatabase vodDatabase = null;
    public static final String TAG = "VODQueryManager";
    
    public static enum VODSortType {
        POPULAR, ALPHA
    }
    

    /**
     * VODQueryManager constructor
     * @param db The SQLiteDatabase this instance should reference
     */
    public VODQueryManager(SQLiteDatabase db) {
        // The database is only referenced here, and this class never closes it.
        vodDatabase = db;
    }
    

    public VODCatalogEntity getVODCatalog() {
		Cursor cursor = null;
		
        try {
        	
        	// Only the first row is read from this query.
        	cursor = SQLiteInstrumentation.rawQuery(vodDatabase, " SELECT VODCatLastUpdated FROM Catalog" , null);

        	cursor.moveToFirst();

        	VODCatalogEntity catalogEntity = VODContentPopulator.generateVODCatalog(cursor);
        	
        	return catalogEntity;

        } finally {
            // The cursor is closed even when building the entity throws, so the entity has to be
            // fully read before returning.
            if (cursor != null) {
                cursor.close();
            }
        }
        
    }
    

    /**
     * @param providerId The provider to filter for, or 0 if no filtering is to occur
     * @return VODTVShowResultCursor cursor
     * @throws SQLiteException
     * @throws MRAException
     * @throws DatabaseDownloadException
     */
    public VODTVShowsResultsCursor getVODTVShows(int providerId) 
            throws SQLiteException, MRAException, DatabaseDownloadException {
    	
        // The caller owns the returned cursor and must close it, and a providerId of 0 means no
        // filtering.
        return (VODTVShowsResultsCursor) SQLiteInstrumentation.rawQueryWithFactory(vodDatabase, new VODTVShowsResultsCursorFactory(), 
                VODTVShowsResultsCursor.getQueryWithProviderFilter(providerId), null, null);
    }

    /**
     * @param providerId The provider to filter for, or 0 if no filtering is to occur
     * @return VODMoviesResultCursor cursor
     * @throws SQLiteException
     * @throws DatabaseDownloadException
     */
    public VODMoviesResultsCursor getVODMovies(int providerId) 
            throws SQLiteException, MRAException, DatabaseDownloadException {
        return (VODMoviesResultsCursor) SQLiteInstrumentation.rawQueryWithFactory(vodDatabase, new VODMoviesResultsCursorFactory(), 
                VODMoviesResultsCursor.getQueryWithProviderFilter(providerId), null, null);
    }

    /**
     * @return a VODNetworksResultCursor
     * @throws SQLiteException
     * @throws DatabaseDownloadException
     */
    public VODNetworksResultsCursor getVODNetworks() 
            throws SQLiteException, MRAException, DatabaseDownloadException {
        return (VODNetworksResultsCursor) SQLiteInstrumentation.rawQueryWithFactory(vodDatabase, new VODNetworksResultsCursorFactory(),
                VODNetworksResultsCursor.getQuery(), null, null);
    }

    /**
     * Gets all VOD Networks for the given provider flags
     * @param providerFlags - Only networks with at least one of these provider flags
     * @return Cursor that must be closed when it is no longer needed.
     * @throws android.database.SQLException
     * @throws MRAException
     * @throws DatabaseDownloadException
     */
    public VODNetworksResultsCursor getVODNetworks(int providerFlags)
            throws SQLiteException, MRAException, DatabaseDownloadException {
        // The providerFlags value is handed to the query builder unchanged, so its meaning is set
        // there.
        return (VODNetworksResultsCursor) SQLiteInstrumentation.rawQueryWithFactory(vodDatabase, new VODNetworksResultsCursorFactory(),
                VODNetworksResultsCursor.getQueryWithProviderFilter(providerFlags), null, null);
    }

    /**
     * Gets all VOD Networks for the given list
     * @param providerIdList - Only networks which appear in this list will be populated
     * @return Cursor that must be closed when it is no longer needed.
     * @throws android.database.SQLException
     * @throws MRAException
     * @throws DatabaseDownloadException
     */
    public VODNetworksResultsCursor getVODNetworks(
            List<Integer> providerIdList) throws SQLiteException, MRAException,
            DatabaseDownloadException {
        // Only networks named in the list are returned, and the caller closes the cursor.
        return (VODNetworksResultsCursor) SQLiteInstrumentation.rawQueryWithFactory(vodDatabase, new VODNetworksResultsCursorFactory(),
                VODNetworksResultsCursor.getQueryWithNetworksFilter(providerIdList), null, null);
    }

    /**
     * Gets all VOD Categories for the given providerId and categoryId
     * @param providerId Only get categories which directly belongs to this providerId.
     * If categoryId is not null, then this parameter is ignored.
     * @param categoryId Optional, if non null, will get all sub categories of this category
     * @return Cursor that must be closed when it is no longer needed. 
     */
    public VODCategoryResultsCursor getVODCategories(
            int providerId, Integer categoryId) {
        String rawQuery = null;
        String[] args = null;
        
        // With a non null categoryId, this method will issue sub category queries,
        // otherwise it will query the top level categories for the selected provider
        if (null != categoryId) {
            // A non-null categoryId wins, so providerId is ignored on this path.
            rawQuery = VODCategoryResultsCursor.getSubCategoriesQuery();
            args = new String[] { Integer.toString(categoryId) };
        } else {
            rawQuery = VODCategoryResultsCursor.getTopCategoriesQuery();
            args = new String[] { Integer.toString(providerId) };
        }

        return (VODCategoryResultsCursor) SQLiteInstrumentation.rawQueryWithFactory(vodDatabase, new VODCategoryResultsCursorFactory(),
                rawQuery, args, null);
    }
    
    /**
     * Gets all VOD Shows for a given network/category ID
     * @param networkId Only get shows which belong to this network.
     * If aCategoryId is not null, then this parameter is ignored.
     * @param aCategoryId Optional, if non null, will get the shows of this category
     * @param limit Maximum number of shows, or 0 for no limit
     * @return Cursor that must be closed when it is no longer needed. 
     */
    public VODNetworkShowsResultsCursor getVODNetworkShows(
            int networkId, Integer aCategoryId, int limit) {
        
        String rawQuery = null;
        String[] args = null;
        
        // The category queries bind the category ID twice, and the args order has to match the
        // query's placeholders.
        if (aCategoryId != null) {
            // A limit of 0 selects the unlimited query, and any other value is bound as the row
            // limit.
            if (limit == 0) {
                rawQuery = VODNetworkShowsResultsCursor.getNetworkShowsByCategoryIdQuery();
                args = new String[] { Integer.toString(aCategoryId), Integer.toString(aCategoryId) };
            }
            else {
                rawQuery = VODNetworkShowsResultsCursor.getNetworkShowsByCategoryIdQueryWithLimit();
                args = new String[] { Integer.toString(aCategoryId), Integer.toString(aCategoryId), Integer.toString(limit) };
            }
        }
        else {
            if (limit == 0) {
                rawQuery = VODNetworkShowsResultsCursor.getNetworkShowsByNetworkIdQuery();
                args = new String[] { Integer.toString(networkId) };
            }
            else {
                rawQuery = VODNetworkShowsResultsCursor.getNetworkShowsByNetworkIdQueryWithLimit();
                args = new String[] { Integer.toString(networkId), Integer.toString(limit) };
            }
            
        }

        // The caller owns the returned cursor and must close it.
        return (VODNetworkShowsResultsCursor) SQLiteInstrumentation.rawQueryWithFactory(vodDatabase, new VODNetworksShowsResultsCursorFactory(),
                rawQuery, args, null);
    }
    

    
    
}
