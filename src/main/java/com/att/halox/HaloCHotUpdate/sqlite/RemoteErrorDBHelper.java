/*
 * Creates and versions the SQLite file that stores the remote configuration in five tables, each
 * with an autoincrement _id and text columns. SQLiteOpenHelper opens the file by name, calls
 * onCreate the first time the database is used, and calls onUpgrade when the stored version is
 * below DB_VERSION. onUpgrade drops every table and rebuilds it, so a version change loses all
 * stored rows.
 */
package com.att.halox.HaloCHotUpdate.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the remote error/name configuration: error texts per code (RemoteErrors),
 * friendly names of groups and services, the operator's MCC/MNC list and the HSIM packages list.
 */
public class RemoteErrorDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "HaloCRemoteConfig.db";
    /**
     * Raising this number makes the next open run onUpgrade, which empties all five tables.
     */
    private static final int DB_VERSION = 1;

    public RemoteErrorDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // error_type is a TEXT column, but RemoteJsonErrorConfig holds errorType as an int, so
        // moving a row between them needs a conversion.
        db.execSQL("CREATE TABLE RemoteErrors (_id INTEGER PRIMARY KEY AUTOINCREMENT, error TEXT, error_des TEXT,"
                + " error_type TEXT, error_icon TEXT, error_title_english TEXT, error_title_spanish TEXT,"
                + " error_msg_english TEXT, error_msg_spanish TEXT, error_footer_english TEXT, error_footer_spanish TEXT,"
                + " error_action_english TEXT, error_action_spanish TEXT)");
        db.execSQL("CREATE TABLE GroupNames (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_new_name TEXT,"
                + " Group_new_friendly_name TEXT)");
        db.execSQL("CREATE TABLE ServiceNames (_id INTEGER PRIMARY KEY AUTOINCREMENT, Service TEXT,"
                + " Service_friendly_name TEXT)");
        db.execSQL("CREATE TABLE MccMncListForATT (_id INTEGER PRIMARY KEY AUTOINCREMENT, MccMncList TEXT)");
        db.execSQL("CREATE TABLE HSIMPackagesList (_id INTEGER PRIMARY KEY AUTOINCREMENT, HSIMPackages TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drops run even when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS RemoteErrors");
        db.execSQL("DROP TABLE IF EXISTS GroupNames");
        db.execSQL("DROP TABLE IF EXISTS ServiceNames");
        db.execSQL("DROP TABLE IF EXISTS MccMncListForATT");
        db.execSQL("DROP TABLE IF EXISTS HSIMPackagesList");
        // Rebuilding through onCreate keeps the table definitions in one place for both the first
        // create and every upgrade.
        onCreate(db);
    }
}
