/*
 * Factory contract for a closable data source, built from a source name and an Android context.
 */
package com.ixletor.vstb.service.database;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public interface DataSourceImplProvider {
    ClosableDataSource newInstance(String aSource, Context aContext) throws UnsupportedEncodingException;
}
