/*
 * Gathers table and column name strings for the VOD catalog tables in one declaration, with no SQL
 * text. Several names repeat across tables. COLUMN_CATEGORY_ID and COLUMN_SHOW_CATEGORY_ID are
 * both "CategoryID". COLUMN_SHOW_NETWORK_ID, COLUMN_NETWORK_ID and COLUMN_CATEGORY_NETWORK_ID are
 * all "NetworkID".
 */
package com.att.android.uverse.database.description;

/**
 * Has only static constants and no methods.
 */
public class VODDatabase {
    /**
     * One declaration with comma-separated declarators, so every name shares the public static
     * final String modifiers. The grouping comments only mark which table a run of names belongs
     * to.
     */
    public final static String
            TABLE_SHOW_CATEGORY         = "ShowCategory",
            TABLE_SHOW                  = "Show",
            TABLE_NETWORK               = "Network",
            TABLE_CATEGORY              = "Category",
            TABLE_CATALOG               = "Catalog",

            COLUMN_CATEGORY_ID          = "CategoryID",
            COLUMN_SHOW_CATEGORY_ID                 = "CategoryID",
            COLUMN_CATEGORY_NAME                    = "CategoryName",

            // Show Columns
            COLUMN_SHOW_TITLE                       = "ShowTitle",
            COLUMN_SHOW_VOD_SHOW_ID                 = "VODShowID",
            COLUMN_SHOW_VOD_SERIES_ID               = "VODSeriesID",
            COLUMN_SHOW_SERIES_TITLE                = "SeriesTitle",
            COLUMN_SHOW_POPULARITY                  = "Popularity",
            COLUMN_SHOW_PUBLICATION_DATE            = "PublicationDate",
            COLUMN_SHOW_RELEASE_YEAR                = "releaseYear",
            COLUMN_SHOW_FLAGS                       = "ShowFlags",
            COLUMN_SHOW_FLAGS2                      = "ShowFlags2",
            COLUMN_SHOW_NETWORK_ID                  = "NetworkID",
            COLUMN_SHOW_CARD_URL                    = "ShowCardURL",

            // Network column
            COLUMN_NETWORK_ID           = "NetworkID",
            COLUMN_NETWORK_NAME         = "NetworkName",
            COLUMN_NETWORK_PROVIDER_FLAGS       = "ProviderFlags",
            COLUMN_NETWORK_FLAGS        = "NetworkFlags",
            COLUMN_NETWORK_LOGO_ID      = "LogoID",
            COLUMN_EXT_NETWORK_ID       = "ExtNetworkID",

            // Category Columns
            COLUMN_CATEGORY_SORT_ORDER  = "SortOrder",
            COLUMN_CATEGORY_NETWORK_ID  = "NetworkID",
            COLUMN_CATEGORY_PARENT_CATEGORY_ID  = "ParentCategoryID",
            COLUMN_VOD_CATALOG_LAST_UPDATED     = "VODCatLastUpdated";


}
