/*
 * Opens the VOD SQLite file, either under a fixed default name or a given name. Like the EPG
 * helper, it leaves onCreate and onUpgrade as log-only. The Content and Category constants name
 * columns of a schema this helper does not create.
 */
package com.att.android.uverse.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.att.android.uverse.util.Log;

public class VODOpenHelper extends SQLiteOpenHelper {

    /**
     * Handed to SQLiteOpenHelper by both constructors as the expected schema version.
     */
    public static int DB_VERSION = 100;

    public static final String TAG = "VODOpenHelper";

    // Columns of the content table
    
    public static final String TBL_CONTENT = "Content";
    /**
     * Each column is qualified with its table name so it can be used unambiguously in queries that
     * join Content and Category.
     */
    public static final String COL_CON_QPCONTENTID = "Content.qpContentId";
    public static final String COL_CON_SHOWID = "Content.ShowId";                         
    public static final String COL_CON_QPSUBTITLE = "Content.qpSubTitle";
    public static final String COL_CON_QPCATEGORYID = "Content.qpCategoryId";
    public static final String COL_CON_SHOWSEASON = "Content.ShowSeason";
    public static final String COL_CON_EPISODENUMBER = "Content.EpisodeNumber";
    public static final String COL_CON_AIRINGDATE = "Content.AiringDate";
    public static final String COL_CON_PUBLICATIONDATE = "Content.PublicationDate";
    public static final String COL_CON_EXPIRYDATE = "Content.ExpiryDate";
    public static final String COL_CON_DURATION = "Content.Duration";
    public static final String COL_CON_QPDESCRIPTION = "Content.qpDescription";
    public static final String COL_CON_SHOWFLAGS = "Content.ShowFlags";
    public static final String COL_CON_SORTORDER = "Content.SortOrder";
    public static final String COL_CON_RETENTIONTIME = "Content.RetentionTime";
    
    // Columns of the category table

    public static final String TBL_CATEGORY = "Category";
    /**
     * Category columns include its own qpCategoryId and a qpParentCategoryId, which lets a query
     * link a category to its parent.
     */
    public static final String COL_CAT_SERIESID = "Category.SeriesId";
    public static final String COL_CAT_NAME = "Category.Name";
    public static final String COL_CAT_SORTORDER = "Category.SortOrder";
    public static final String COL_CAT_QPCATEGORYID = "Category.qpCategoryId";
    public static final String COL_CAT_QPPARENTCATEGORYID = "Category.qpParentCategoryId";
    public static final String COL_CAT_PATH = "Category.Path";

    public VODOpenHelper(Context context) {
        // Uses the default file name, which also logs that name on each construction.
        super( context, getDatabaseName_2(), null, DB_VERSION );
    }

    /**
     * Opens the given file name as is, without the default naming.
     */
    public VODOpenHelper(Context context, String dbName) {
        super( context, dbName, null, DB_VERSION );
    }

    private static String getDatabaseName_2() {
        String maturity = "m";
        // With maturity "m", the format yields "dshows2_m.s3db".
        String ret = String.format( "dshows2_%s.s3db", maturity );

        Log.d( TAG, "Opening db:" + ret );
        return ret;
    }

    @Override
    public void onCreate( SQLiteDatabase db )
    {
        // Creates no tables, so a new empty file stays empty.
        Log.d( TAG, "onCreate() : do nothing" );
    }

    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
    {
        // Does no migration. A version mismatch is only logged.
        Log.d( TAG, "onUpgrade() : do nothing" );
    }

}
