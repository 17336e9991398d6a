/*
 * Stores offline source details in a single SQLite table keyed by contentId, with location and
 * source text columns, created on first open. saveSourceDetails upserts by trying an update and
 * inserting only when no row matched; findSourceDetails reads back one record, and
 * deleteSourceDetails removes it. Each method opens the database, closes it once its work
 * succeeds, and logs SQLiteException rather than throwing it, so such a failure surfaces only in
 * the log or as a null lookup.
 */
package com.ads.bitmovinbridge

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.mirovio.mkplayer.model.MKPOfflineSourceData

class SourceInfoDatabase(context: Context) : SQLiteOpenHelper(context,
    "mkplayer_internal.db", null,
    1
) {

    private val logTag = "MKPSourceInfoDB"

    override fun onCreate(db: SQLiteDatabase) {
        Log.d(logTag,"Creating the table")
        // contentId as PRIMARY KEY rejects duplicate ids, which is why saveSourceDetails updates
        // before inserting.
        db.execSQL("CREATE TABLE SOURCE_DETAILS (contentId TEXT PRIMARY KEY, location TEXT, source TEXT)")
    }

    // Schema version 1 has no migrations.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    fun saveSourceDetails(contentId : String, location : String, source : String) {
        Log.d(logTag,"Inserting the sourceDetails: $contentId")
        val values = ContentValues()
        values.put("contentId", contentId)
        values.put("location", location)
        values.put("source", source)

        try {
            val db = this.writableDatabase
            // update returns the number of rows changed; 0 means this contentId is new.
            val rowCount = db.update(
                "SOURCE_DETAILS", values,
                "contentId=?", arrayOf(contentId.toString())
            )
            // row doesn't exist so create one.
            if (rowCount == 0) {
                db.insert("SOURCE_DETAILS", null, values)
            }
            db.close()
        } catch (e: SQLiteException) {
            Log.d(logTag,"Exception: ${e.message}")
        }
    }

    fun deleteSourceDetails(contentId : String) {
        Log.d(logTag,"Deleting the sourceDetails: $contentId")
        try {
            val db = this.writableDatabase
            db.delete("SOURCE_DETAILS", "contentId=?", arrayOf(contentId.toString()))
            db.close()
        } catch (e: SQLiteException) {
            Log.d(logTag,"Exception: ${e.message}")
        }
    }

    fun findSourceDetails(contentId : String): MKPOfflineSourceData? {

        var offlineSourceData : MKPOfflineSourceData? = null
        try {
            val db = this.readableDatabase
            // The bound argument keeps contentId out of the SQL text.
            val cursor: Cursor = db.rawQuery("SELECT * FROM SOURCE_DETAILS WHERE contentId = ?", arrayOf(contentId))
            if (cursor.moveToFirst()) {
                // contentId is the primary key, so at most one row matches; the loop keeps the
                // last row read.
                while (!cursor.isAfterLast) {
                    val location: String = cursor.getString(cursor.getColumnIndex("location"))
                    val source: String = cursor.getString(cursor.getColumnIndex("source"))
                    offlineSourceData = MKPOfflineSourceData(location, contentId, source)
                    cursor.moveToNext()
                }
            }
            cursor.close()
            db.close()
        } catch (e: SQLiteException) {
            Log.d(logTag,"Exception: ${e.message}")
        }
        // Null when no row matched or the query threw.
        return offlineSourceData
    }

}
