/*
 * Single-method source of the on-demand catalog entity; callers must handle the SQLite, MRA and
 * database-download exceptions it declares.
 */
package com.att.android.uverse.tablet.usecase.ondemand.services;

import android.database.sqlite.SQLiteException;

import com.att.android.uverse.VODCatalogEntity;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.mra.MRAException;

public interface VODCatalogFetcher {
    VODCatalogEntity getVODCatalog() throws SQLiteException, MRAException, DatabaseDownloadException;
}
