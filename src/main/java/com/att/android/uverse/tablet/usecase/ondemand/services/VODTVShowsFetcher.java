/*
 * Supplies the on-demand TV series entities as a list; any failure surfaces as a generic
 * Exception.
 */
package com.att.android.uverse.tablet.usecase.ondemand.services;

import com.att.android.uverse.tablet.usecase.ondemand.entities.VODSeriesEntity;

import java.util.List;

public interface VODTVShowsFetcher {
    List<VODSeriesEntity> getVODTVShows() throws Exception;
}
